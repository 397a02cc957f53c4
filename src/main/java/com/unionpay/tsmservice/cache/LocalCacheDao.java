/*
 * Static SQLite helpers for a local cache. insertRow, updateRows, deleteRows and queryRows each
 * build a new LocalCacheHelper, open its database, run one operation and close it again. They are
 * static synchronized, so calls into them from different threads run one at a time. The three
 * writers wrap their work in a transaction; on API 11 and above they write the SQL text themselves
 * and bind values through compileWithArgs, while older releases use the SQLiteDatabase convenience
 * methods. LocalCacheTable fixes the table to up_table_local_cache and maps AppDetailEntry fields
 * to columns, passing every stored value except id through IJniInterface.eD on the way in and dD
 * on the way out.
 */
package com.unionpay.tsmservice.cache;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.os.Build;
import android.text.TextUtils;

import com.unionpay.tsmservice.cache.data.AppDetailEntry;
import com.unionpay.tsmservice.utils.IJniInterface;
import com.unionpay.tsmservice.utils.UPUtils;

/**
 * 业务处理依赖sqlite访问
 *
 */

public class LocalCacheDao {

    // 删除表中全部记录
    public static synchronized int deleteAll(Context context, String table) {
        // A null selection removes every row; on newer releases deleteRowsSql then compiles a
        // plain delete with no where clause.
        return deleteRows(context, table, null, null);
    }

    // 按条件删除记录
    public static synchronized int deleteRows(Context context, String table, String selection,
            String[] selectionArgs) {

        // A new helper per call; the database handle is closed in the finally block even when the
        // delete throws.
        LocalCacheHelper dbHelper = new LocalCacheHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = 0;
        try {
            database.beginTransaction();
            // executeUpdateDelete exists only from API 11 (HONEYCOMB), so older releases call
            // SQLiteDatabase.delete, which returns the same affected-row count.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                result = deleteRowsSql(database, table, selection, selectionArgs);
            } else
                result = database.delete(table, selection, selectionArgs);
            // Reached only when the delete did not throw; a failed delete skips it, so
            // endTransaction rolls the work back and the method returns 0.
            database.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; close follows so the
            // handle is released on both paths.
            database.endTransaction();
            database.close();

        }
        return result;
    }

    // 按条件更新记录
    public static synchronized int updateRows(Context context, String table, String selection,
            String[] selectionArgs, ContentValues values) {
        LocalCacheHelper dbHelper = new LocalCacheHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int result = 0;
        try {
            database.beginTransaction();
            // Same API 11 split as deleteRows, for the same executeUpdateDelete reason.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                result = updateRowsSql(database, table, values, selection, selectionArgs);
            } else
                result = database.update(table, values, selection, selectionArgs);
            database.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();

        }
        // Count of rows changed; on API 11 and above it is also 0 when values is empty.
        return result;
    }

    // 拼接update语句并绑定参数执行
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static int updateRowsSql(SQLiteDatabase database, String table, ContentValues values,
          String selection, String[] selectionArgs) throws SQLException {
        int result = 0;
        int valuesSize = values.size();
        // A null selectionArgs counts as zero arguments, so only the SET values get bound.
        int selectionArgsSize = selectionArgs == null ? 0 : selectionArgs.length;
        // With no values there is nothing to set, and the method returns 0 without touching the
        // database.
        if (valuesSize != 0) {
            String sql = "update table1 set ";
            // The table name is spliced into the text rather than bound, because SQLite
            // placeholders cannot stand for identifiers.
            sql = sql.replace("table1", table);

            // The bind array holds the SET values first and the where arguments after them,
            // matching the order of ? marks in the finished statement.
            Object[] cvArgs = new Object[valuesSize + selectionArgsSize];
            StringBuffer columns = new StringBuffer();
            int i = 0;
            // Names and values are taken in one pass over keySet, so each name=? lines up with its
            // own value whatever order the keys come in.
            for (String key : values.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    if (i != 0) {
                        columns.append(", ");
                    }
                    columns.append(key + "=?");
                    cvArgs[i] = values.get(key);
                    i++;
                }
            }

            // Where arguments continue from index i, right after the last SET value.
            for (int j = 0; j < selectionArgsSize; j++) {
                cvArgs[i++] = selectionArgs[j];
            }
            sql = sql + columns.toString();
            if (!TextUtils.isEmpty(selection)) {
                sql = sql + " where " + selection;
            }
            // Example: values {name="a", ver="2"}, selection "id=?", args {"x"} give "update t set
            // name=?, ver=? where id=?" bound to "a", "2", "x" (key order as keySet yields it).
            SQLiteStatement stmt = compileWithArgs(database, sql, cvArgs);
            result = stmt.executeUpdateDelete();
        }
        return result;
    }

    // 拼接delete语句并绑定参数执行
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static int deleteRowsSql(SQLiteDatabase database, String table, String selection,
            String[] selectionArgs) throws SQLException {
        String sql = "delete from table1";
        sql = sql.replace("table1", table);
        SQLiteStatement stmt = null;
        // Arguments are bound only when there is a where clause; with an empty selection the whole
        // table is cleared and selectionArgs is not used.
        if (!TextUtils.isEmpty(selection)) {
            sql = sql + " where " + selection;
            stmt = compileWithArgs(database, sql, selectionArgs);
        } else
            stmt = database.compileStatement(sql);
        int result = stmt.executeUpdateDelete();
        return result;
    }

    // 插入一条记录
    public static synchronized long insertRow(Context context, String table, ContentValues values) {
        LocalCacheHelper dbHelper = new LocalCacheHelper(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // Stays 0 when an exception was caught or, on API 11 and above, when values is empty;
        // otherwise it holds the row id the insert reports.
        long result = 0;
        try {
            database.beginTransaction();
            // Same API 11 split as deleteRows.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                result = insertRowSql(database, table, values);
            } else
                result = database.insert(table, null, values);
            database.setTransactionSuccessful();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        return result;
    }

    // 拼接insert语句并绑定参数执行
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static long insertRowSql(SQLiteDatabase database, String table, ContentValues values)
            throws SQLException {
        long result = 0;
        String insert = "insert into table1(columns1) values(values1)";
        insert = insert.replace("table1", table);
        int valuesSize = values.size();
        // Empty values: returns 0 and runs no statement.
        if (valuesSize == 0) {
            result = 0;
        } else {
            Object[] cvArgs = new Object[valuesSize];
            StringBuffer value2s = new StringBuffer();
            // One ? per value, comma separated; three values give "?,?,?".
            for (int i = 0; i < valuesSize; i++) {
                if (i != 0) {
                    value2s.append(",");
                }
                value2s.append("?");
            }
            // The placeholder string is reused below as a template for the column list.
            String columns = value2s.toString();
            insert = insert.replace("values1", columns);

            int i = 0;
            // Each pass turns the first remaining ? into the key (the regex escape is needed
            // because ? is a regex metacharacter) and stores the value at the same index, so the
            // k-th column and the k-th bound value match.
            for (String key : values.keySet()) {
                if (!TextUtils.isEmpty(key)) {
                    // 依次用列名替换占位符，得到列名列表
                    columns = columns.replaceFirst("\\?", key);
                    cvArgs[i] = values.get(key);
                    i++;
                }
            }
            // Example: keys a and b turn "?,?" into "a,?" and then "a,b", giving "insert into
            // t(a,b) values(?,?)" with cvArgs in the same order.
            insert = insert.replace("columns1", columns);
            SQLiteStatement stmt = compileWithArgs(database, insert, cvArgs);
            // executeInsert returns the id of the new row.
            result = stmt.executeInsert();
        }
        return result;
    }

    /**
     * Compile SQL statement with object array
     *
     * @param database {@linkplain SQLiteDatabase}
     * @param sql SQL statement string
     * @param args argument array
     * @return {@link SQLiteStatement}
     */
    private static SQLiteStatement compileWithArgs(SQLiteDatabase database, String sql,
            Object[] args) {
        SQLiteStatement stmt = database.compileStatement(sql);
        // args must be non-null; its length sets how many placeholders are bound.
        int length = args.length;
        stmt.clearBindings();
        // SQLite placeholders are numbered from 1, hence i + 1. Only null, Double, String, Long
        // and byte[] get a bind call; a value of any other type gets none, so its slot keeps the
        // null left by clearBindings.
        for (int i = 0; i < length; i++) {
            Object obj = args[i];
            if (obj == null) {
                stmt.bindNull(i + 1);
            } else if (obj instanceof Double) {
                stmt.bindDouble(i + 1, (Double) obj);
            } else if (obj instanceof String) {
                stmt.bindString(i + 1, (String) obj);
            } else if (obj instanceof Long) {
                stmt.bindLong(i + 1, (Long) obj);
            } else if (obj instanceof byte[]) {
                stmt.bindBlob(i + 1, (byte[]) obj);
            }
        }
        return stmt;
    }

    // 查询记录，每行转换为ContentValues
    public static synchronized ContentValues[] queryRows(Context context, String table,
          String[] columns, String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy) {
        LocalCacheHelper dbHelper = new LocalCacheHelper(context);
        // Read access is enough because the method only queries.
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor = database.query(table, columns, selection, selectionArgs, groupBy, having,
                orderBy);
          // The array is sized from the row count, so an empty result gives a zero-length array
          // rather than null.
          ContentValues[] cvs = new ContentValues[cursor.getCount()];

        int index = 0;
        while (cursor.moveToNext()) {
          ContentValues cv = new ContentValues();
            // Copies every column of the current row into cv under its column name.
            DatabaseUtils.cursorRowToContentValues(cursor, cv);
            cvs[index++] = cv;
        }
        // Cursor and database are closed before returning; the ContentValues copies stay usable
        // afterwards.
        cursor.close();
        database.close();
        return cvs;
    }

    /**
     * 本地缓存表操作，app详情与ContentValues的相互转换
     *
     */

    public static class LocalCacheTable {
        /**
         * Runs updateRows on up_table_local_cache and returns the number of rows changed.
         */
        public static synchronized int updateCache(Context context, String whereClause,
                String[] whereArgs, ContentValues values){
          return updateRows(context, "up_table_local_cache", whereClause, whereArgs, values);

        }

        /**
         * Returns the deleted-row count, widened from int to long.
         */
        public static synchronized long deleteAllCache(Context context) {
            return LocalCacheDao.deleteAll(context, "up_table_local_cache");
        }

        /**
         * values is expected in the layout toContentValues produces; returns the new row id, or 0
         * as insertRow does.
         */
        public static synchronized long insertCache(Context context, ContentValues values) {
            return insertRow(context, "up_table_local_cache", values);
        }

        /**
         * The rows still hold the eD-processed column values, so each one needs fromContentValues
         * before its fields are readable.
         */
        public static synchronized ContentValues[] queryCache(Context context, String[] columns,
                String selection, String[] selectionArgs, String groupBy,
                String having, String orderBy) {
            return queryRows(context, "up_table_local_cache", columns, selection,
                    selectionArgs, groupBy, having, orderBy);
        }

        public static ContentValues toContentValues(Context context, AppDetailEntry entry) {
            // A null entry gives null instead of an empty ContentValues.
            if (entry == null) {
                return null;
            }
            ContentValues values = new ContentValues();
            values.put("app_aid",
                    IJniInterface.eD(context, entry.getAppAid()));
            values.put("app_version",
                    IJniInterface.eD(context, entry.getAppVersion()));
            values.put("app_name",
                    IJniInterface.eD(context, entry.getAppName()));
            values.put("app_icon",
                    IJniInterface.eD(context, entry.getAppIcon()));
            values.put("app_desc",
                    IJniInterface.eD(context, entry.getAppDesc()));
            values.put("apply_mode",
                    IJniInterface.eD(context, entry.getApplyMode()));
            // Numeric fields become text through String.valueOf before eD, so a count of 42 is
            // stored as eD of "42".
            values.put("download_times",
                    IJniInterface.eD(context, String.valueOf( entry.getDownloadTimes())));
            values.put("publish_date",
                    IJniInterface.eD(context, entry.getPublishDate()));
            values.put("publish_status",
                    IJniInterface.eD(context, String.valueOf(entry.getPublishStatus())));
            values.put("status",
                    IJniInterface.eD(context, entry.getStatus()));
            // id is the only column not passed through eD: getMD5 of the mpan when the AID is
            // empty, otherwise getMD5 of AID and version joined, so AID "A0" with version "1"
            // hashes "A01".
            values.put("id", TextUtils.isEmpty(entry
                    .getAppAid()) ? UPUtils.getMD5(entry.getMpan()) : UPUtils.getMD5(entry
                    .getAppAid() + entry.getAppVersion()));
            values.put("m_panid",
                    IJniInterface.eD(context, entry.getMpanId()));
            values.put("m_pan",
                    IJniInterface.eD(context, entry.getMpan()));
            values.put("card_type",
                    IJniInterface.eD(context, entry.getCardType()));
            values.put("is_suername",
                    IJniInterface.eD(context, entry.getIsSuerName()));
            values.put("last_digits",
                    IJniInterface.eD(context, entry.getLastDigits()));
            values.put("mpan_status",
                    IJniInterface.eD(context, entry.getMpanStatus()));
            values.put("op_status",
                    IJniInterface.eD(context, entry.getOpStatus()));
            values.put("_quota",
                    IJniInterface.eD(context, entry.getQuota()));
            values.put("call_centernumber",
                    IJniInterface.eD(context, entry.getCallCenterNumber()));
            values.put("_email",
                    IJniInterface.eD(context, entry.getEmail()));
            values.put("web_site",
                    IJniInterface.eD(context, entry.getWebsite()));
            values.put("apk_icon",
                    IJniInterface.eD(context, entry.getApkIcon()));
            values.put("apk_name",
                    IJniInterface.eD(context, entry.getApkName()));
            values.put("apk_packagename",
                    IJniInterface.eD(context, entry.getApkPackageName()));
            values.put("apk_downloadurl",
                    IJniInterface.eD(context, entry.getApkDownloadUrl()));
            values.put("apk_sign",
                    IJniInterface.eD(context, entry.getApkSign()));
            values.put("card_capability",
                    IJniInterface.eD(context, entry.getCardCapability()));
            return values;
        }

        public static AppDetailEntry fromContentValues(Context context, ContentValues cv) {
            AppDetailEntry entry = new AppDetailEntry();
            // Every field goes through decodeField, so a missing or empty column becomes "" rather
            // than null.
            entry.setAppAid(decodeField(context, cv, "app_aid"));
            entry.setAppVersion(decodeField(context, cv, "app_version"));
            entry.setAppName(decodeField(context, cv, "app_name"));
            entry.setAppIcon(decodeField(context, cv, "app_icon"));
            entry.setAppDesc(decodeField(context, cv, "app_desc"));
            entry.setApplyMode(decodeField(context, cv, "apply_mode"));
            // A missing column decodes to "", and Long.parseLong("") throws NumberFormatException;
            // catching it leaves the entry's default download count and lets the remaining fields
            // load.
            try {
                entry.setDownloadTimes(Long.parseLong(decodeField(context, cv,
                        "download_times")));
            } catch (Exception e) {
                e.printStackTrace();
            }
            entry.setPublishDate(decodeField(context, cv,
                    "publish_date"));
            entry.setPublishStatus(decodeField(context, cv,
                    "publish_status"));
            entry.setStatus(decodeField(context, cv, "status"));
            // id was stored without eD, so it is read back as is.
            entry.setId(cv.getAsString("id"));

            entry.setMpanId(decodeField(context, cv,"m_panid"));
            entry.setMpan(decodeField(context, cv, "m_pan"));
            entry.setCardType(decodeField(context, cv, "card_type"));
            entry.setIsSuerName(decodeField(context, cv, "is_suername"));
            entry.setLastDigits(decodeField(context, cv, "last_digits"));
            entry.setMpanStatus(decodeField(context, cv, "mpan_status"));
            entry.setOpStatus(decodeField(context, cv, "op_status"));
            entry.setQuota(decodeField(context, cv, "_quota"));
            entry.setCallCenterNumber(decodeField(context, cv, "call_centernumber"));
            entry.setEmail(decodeField(context, cv, "_email"));
            entry.setWebsite(decodeField(context, cv, "web_site"));
            entry.setApkIcon(decodeField(context, cv, "apk_icon"));
            entry.setApkName(decodeField(context, cv, "apk_name"));
            entry.setApkPackageName(decodeField(context, cv, "apk_packagename"));
            entry.setApkDownloadUrl(decodeField(context, cv, "apk_downloadurl"));
            entry.setApkSign(decodeField(context, cv, "apk_sign"));
            entry.setCardCapability(decodeField(context, cv, "card_capability"));
            return entry;

        }

        /**
         * An empty or absent column returns "" without calling dD, and a null result from dD also
         * becomes "", so the returned string is never null.
         */
        private static String decodeField(Context context, ContentValues cv, String columnName) {
            String column = cv.getAsString(columnName);
            if (TextUtils.isEmpty(column)) {
                return "";
            }
            column = IJniInterface.dD(context, column);
            if (column == null) {
                column = "";
            }
            return column;
        }
    }
}
