/*
 * Reads and writes cached SE app details through LocalCacheTable, finding rows by AID, MPAN or QR
 * token. Lookup keys, the literals in getAvailableDetails and every value saveDetails updates all
 * pass through IJniInterface.eD before they reach the table. saveDetails is the main writer. For
 * each incoming detail it looks for an existing row, inserts a new AppDetailEntry through
 * saveEntry when none is found, and otherwise rewrites that row's columns in place. All readers go
 * through queryInternal, which turns each ContentValues row into an AppDetailEntry.
 */
package com.unionpay.tsmservice.cache;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.unionpay.tsm.data.UPAddonSeAppDetail;
import com.unionpay.tsmservice.cache.LocalCacheDao.LocalCacheTable;
import com.unionpay.tsmservice.cache.data.AppDetailEntry;
import com.unionpay.tsmservice.utils.IJniInterface;

import java.util.ArrayList;

public class AppDetailCache {
    /**
     * Returns the count reported by LocalCacheTable.updateCache for rows whose app_aid matches. It
     * returns 0 without touching the table when context or entry is null or the AID is empty. The
     * AID is bound as a ? argument after IJniInterface.eD rather than spliced into the clause.
     */
    private static int updateByAid(Context context, String appAid, ContentValues entry) {
        if (context == null || entry == null || TextUtils.isEmpty(appAid)) {
            return 0;
        }
        String where = "app_aid=?";
        String[] whereArgs = new String[]{IJniInterface.eD(context, appAid)};
        return LocalCacheTable.updateCache(context, where, whereArgs, entry);
    }

    /**
     * Calls LocalCacheTable.deleteAllCache and returns the long it reports. With a null context
     * nothing is called and 0 is returned.
     */
    public static long count(Context context) {
        long j = 0;
        if (context != null) {
            j = LocalCacheTable.deleteAllCache(context);
        }
        return j;
    }

    /**
     * Returns the first row whose app_aid matches the transformed AID, or null when there is no
     * match, the context is null or the AID is empty. If several rows match, only the first is
     * used.
     */
    public static AppDetailEntry getByAid(Context context, String appAid) {
        AppDetailEntry entry = null;
        if (!(context == null || TextUtils.isEmpty(appAid))) {
            ArrayList<AppDetailEntry> list = queryInternal(context, null, "app_aid=?", new String[]{IJniInterface.eD(context, appAid)}, null, null, null);
            if (list.size() > 0) {
                entry = list.get(0);
            }
        }
        return entry;
    }

    /**
     * Forwards to queryInternal with all columns, no grouping and the default order. Callers must
     * pass selectionArgs in the form stored in the column, as getAvailableDetails does by running
     * its literals through IJniInterface.eD.
     */
    public static ArrayList<AppDetailEntry> query(Context context, String selection, String[] selectionArgs) {
        return queryInternal(context, null, selection, selectionArgs, null, null, null);
    }

    /**
     * Never returns null: a null context and an empty result both give an empty list, so callers
     * can test size() directly.
     */
    private static ArrayList<AppDetailEntry> queryInternal(Context context, String[] projection, String selection, String[] selectionArgs, String groupBy, String having, String sortOrder) {
        ArrayList<AppDetailEntry> ret = new ArrayList<>();
        if (context != null) {
            ContentValues[] entryArray = LocalCacheTable.queryCache(context, projection, selection, selectionArgs, groupBy, having, sortOrder);
            if (entryArray.length != 0) {
                for (ContentValues contentValues : entryArray) {
                    // Rows are converted one by one with the context, in the order queryCache
                    // returned them.
                    ret.add(LocalCacheTable.fromContentValues(context, contentValues));
                }
            }
        }
        return ret;
    }

    /**
     * Null elements and details with an empty MPAN are skipped. The details array itself must be
     * non-null, since it is iterated directly.
     */
    public static void saveDetails(Context context, UPAddonSeAppDetail[] details) {
        for (UPAddonSeAppDetail e : details) {
            if (e != null) {
                AppDetailEntry dbEntry;
                String appAid = e.getAppAid();
                String mpan = e.getMpan();
                if (!TextUtils.isEmpty(mpan)) {
                    // Existing rows are looked up by AID when present, otherwise by MPAN
                    if (TextUtils.isEmpty(appAid)) {
                        dbEntry = getByMpan(context, mpan);
                    } else {
                        dbEntry = getByAid(context, appAid);
                    }
                    // No match: a fresh entry is filled from the detail and inserted, and the
                    // boolean from saveEntry is ignored.
                    if (dbEntry == null) {
                        AppDetailEntry entry = new AppDetailEntry();
                        entry.copyFrom(e);
                        saveEntry(context, entry);
                    } else {
                        // Match: only the columns put below are overwritten, each value through
                        // IJniInterface.eD. Columns not listed here, such as app_aid and id, keep
                        // their stored values.
                        ContentValues entry2 = new ContentValues();
                        entry2.put("app_version", IJniInterface.eD(context, e.getAppVersion()));
                        entry2.put("app_name", IJniInterface.eD(context, e.getAppName()));
                        entry2.put("app_icon", IJniInterface.eD(context, e.getAppIcon()));
                        entry2.put("app_desc", IJniInterface.eD(context, e.getAppDesc()));
                        // The long count is stored as decimal text, so 42 becomes "42" before the
                        // transform.
                        entry2.put("download_times", IJniInterface.eD(context, String.valueOf(e.getDownloadTimes())));
                        entry2.put("status", IJniInterface.eD(context, e.getTransStatus()));
                        entry2.put("m_panid", IJniInterface.eD(context, e.getMpanId()));
                        entry2.put("m_pan", IJniInterface.eD(context, e.getMpan()));
                        entry2.put("card_type", IJniInterface.eD(context, e.getCardType()));
                        entry2.put("is_suername", IJniInterface.eD(context, e.getIsSuerName()));
                        entry2.put("last_digits", IJniInterface.eD(context, e.getLastDigits()));
                        entry2.put("mpan_status", IJniInterface.eD(context, e.getMpanStatus()));
                        entry2.put("op_status", IJniInterface.eD(context, e.getOpStatus()));
                        entry2.put("_quota", IJniInterface.eD(context, e.getQuota()));
                        entry2.put("call_centernumber", IJniInterface.eD(context, e.getCallCenterNumber()));
                        entry2.put("_email", IJniInterface.eD(context, e.getEmail()));
                        entry2.put("web_site", IJniInterface.eD(context, e.getWebsite()));
                        entry2.put("apk_icon", IJniInterface.eD(context, e.getApkIcon()));
                        entry2.put("apk_name", IJniInterface.eD(context, e.getApkName()));
                        entry2.put("apk_packagename", IJniInterface.eD(context, e.getApkPackageName()));
                        entry2.put("apk_downloadurl", IJniInterface.eD(context, e.getApkDownloadUrl()));
                        entry2.put("apk_sign", IJniInterface.eD(context, e.getApkSign()));
                        entry2.put("card_capability", IJniInterface.eD(context, e.getCardCapability()));
                        // The update uses the same key that the lookup used. It therefore reaches
                        // the row found above, and also any other row that shares that key.
                        if (TextUtils.isEmpty(appAid)) {
                            updateByMpan(context, mpan, entry2);
                        } else {
                            updateByAid(context, appAid, entry2);
                        }
                    }
                }
            }
        }
    }

    private static boolean insert(Context context, ContentValues entry) {
        // True only when insertCache reports a value above 0. Null arguments short-circuit to
        // false before the table is touched.
        return context != null && entry != null && 0L < LocalCacheTable.insertCache(context, entry);
    }

    public static boolean saveEntry(Context context, AppDetailEntry entry) {
        // The column mapping for inserts comes from LocalCacheTable.toContentValues, not from the
        // column list in saveDetails.
        return insert(context, LocalCacheTable.toContentValues(context, entry));
    }

    /**
     * Same contract as updateByAid, matched on m_pan instead. It returns 0 for a null context or
     * entry or an empty MPAN.
     */
    public static int updateByMpan(Context context, String mpan, ContentValues entry) {
        if (context == null || entry == null || TextUtils.isEmpty(mpan)) {
            return 0;
        }
        String where = "m_pan=?";
        String[] whereArgs = new String[]{IJniInterface.eD(context, mpan)};
        return LocalCacheTable.updateCache(context, where, whereArgs, entry);
    }

    /**
     * Same first-match-or-null lookup as getByAid, matched on the transformed qr_token.
     */
    public static AppDetailEntry getByQrToken(Context context, String qrToken) {
        AppDetailEntry entry = null;
        if (!(context == null || TextUtils.isEmpty(qrToken))) {
            ArrayList<AppDetailEntry> list = queryInternal(context, null, "qr_token=?", new String[]{IJniInterface.eD(context, qrToken)}, null, null, null);
            if (list.size() > 0) {
                entry = list.get(0);
            }
        }
        return entry;
    }

    /**
     * Used by saveDetails when a detail carries an MPAN but no AID.
     */
    public static AppDetailEntry getByMpan(Context context, String mpan) {
        AppDetailEntry entry = null;
        if (!(context == null || TextUtils.isEmpty(mpan))) {
            ArrayList<AppDetailEntry> list = queryInternal(context, null, "m_pan=?", new String[]{IJniInterface.eD(context, mpan)}, null, null, null);
            if (list.size() > 0) {
                entry = list.get(0);
            }
        }
        return entry;
    }

    public static UPAddonSeAppDetail[] getAvailableDetails(Context context) {
        // Selects rows with mpan_status "01" and op_status "00". Both literals pass through
        // IJniInterface.eD, as saveDetails does with the values it writes to those columns.
        ArrayList<AppDetailEntry> list = query(context, "mpan_status =?  and op_status =?", new String[]{IJniInterface.eD(context, "01"), IJniInterface.eD(context, "00")});
        int len = list.size();
        // An empty result yields a zero-length array, not null. Each element comes from
        // AppDetailEntry.toDetail, so fields that method does not copy are missing from the
        // returned details.
        UPAddonSeAppDetail[] entryDetails = new UPAddonSeAppDetail[len];
        for (int i = 0; i < len; i++) {
            entryDetails[i] = list.get(i).toDetail();
        }
        return entryDetails;
    }
}
