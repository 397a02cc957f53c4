/*
 * Opens the SQLite database behind the local cache and defines its single table. A fresh install
 * creates the table in onCreate. An upgrade from schema versions 1 through 6 drops and recreates
 * the table inside one transaction, discarding its cached rows, and sets the _cardListStatusNew
 * preference to true. An upgrade from version 7 or higher leaves the table and the preference
 * unchanged.
 */
package com.unionpay.tsmservice.cache;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.unionpay.tsm.utils.PreferenceUtils2;

public class CacheDbHelper extends SQLiteOpenHelper {
    /**
     * Kept so that migrate can write the preference later, on the upgrade path.
     */
    private Context context;

    public CacheDbHelper(Context context) {
        // Version 7 is the current schema. Raising it sends existing databases through onUpgrade
        // and migrate.
        super(context, "up_db_local_cache", null, 7);
        this.context = context;
    }

    private void createTable(SQLiteDatabase db) {
        // id is the text primary key and app_aid has no default. Every other column defaults to
        // '', so an insert that omits a column stores an empty string rather than NULL.
        db.compileStatement("create table if not exists up_table_local_cache (app_version text default '',app_aid text,app_name text default '',app_icon text default '',app_desc text default '',apply_mode text default '',download_times text default '',publish_date text default '',publish_status text default '',status text default '',id text primary key,m_panid text default '',card_type text default '',is_suername text default '',m_pan text default '',last_digits text default '',mpan_status text default '',op_status text default '',_quota text default '',call_centernumber text default '',_email text default '',web_site text default '',apk_icon text default '',apk_name text default '',apk_packagename text default '',apk_downloadurl text default '',apk_sign text default '',card_capability text default '');").execute();
    }

    private void migrate(SQLiteDatabase db, int oldV, int newV) {
        try {
            db.beginTransaction();
            switch (oldV) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    // Older schemas are dropped and rebuilt, and the card list is flagged for refresh
                    recreateTable(db);
                    PreferenceUtils2.putBoolean(this.context, "_cardListStatusNew", true);
                    break;
                default:
                    break;
            }
            // Reached only if the switch completes. An exception skips this line, so
            // endTransaction rolls back the drop and create.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    private void dropTable(SQLiteDatabase db, String tableName) throws SQLException {
        // The name is spliced into the SQL text rather than bound, because ? arguments cannot
        // stand for table names in a DROP statement.
        db.compileStatement("drop table if exists table1".replace("table1", tableName)).execute();
    }

    private void recreateTable(SQLiteDatabase db) {
        dropTable(db, "up_table_local_cache");
        createTable(db);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
        migrate(db, oldV, newV);
    }
}
