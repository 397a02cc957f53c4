/*
 * Manages the SQLite database "up_db_local_cache" at schema version 10, which holds the single
 * table up_table_local_cache keyed by its id column. A fresh database gets the table through
 * onCreate. Upgrading from any version 1 to 9 drops the table, recreates it empty and sets the
 * preference "_cardListStatusNewDataBaseVersion10" to true, all inside one transaction.
 */
package com.unionpay.tsmservice.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.unionpay.tsm.utils.PrefsHelper;

public class LocalCacheHelper extends SQLiteOpenHelper implements Cacheable {
    /**
     * This is kept for the preference write in onUpgrade.
     */
    public final Context context;

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        createTable(sQLiteDatabase);
    }

    public LocalCacheHelper(Context context2) {
        // A stored database below version 10 makes SQLiteOpenHelper call onUpgrade with its old
        // version.
        super(context2, "up_db_local_cache", null, 10);
        this.context = context2;
    }

    public final void createTable(SQLiteDatabase sQLiteDatabase) {
        // "if not exists" lets the upgrade path reuse this. Every column except app_aid and id
        // defaults to an empty string.
        String str = "create table if not exists up_table_local_cache (app_version text default '',app_aid text,tech_aid text default '',is_dynamic_mode text default '',app_name text default '',app_icon text default '',app_desc text default '',apply_mode text default '',download_times text default '',publish_date text default '',publish_status text default '',status text default '',id text primary key,m_panid text default '',card_type text default '',is_suername text default '',m_pan text default '',last_digits text default '',mpan_status text default '',op_status text default '',_quota text default '',call_centernumber text default '',_email text default '',web_site text default '',apk_icon text default '',apk_name text default '',apk_packagename text default '',apk_downloadurl text default '',apk_sign text default '',card_capability text default '',qr_token text default '',qr_token_id text default '',apply_date text default '',qr_status text default '');";
        sQLiteDatabase.compileStatement(str).execute();
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        try {
            sQLiteDatabase.beginTransaction();
            // Old versions 1 to 9 all fall through to the same reset, and any other value leaves
            // the table untouched.
            switch (i) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // Older schemas are dropped and recreated
                    sQLiteDatabase.compileStatement("drop table if exists table1".replace("table1", "up_table_local_cache")).execute();
                    createTable(sQLiteDatabase);
                    PrefsHelper.putBoolean(this.context, "_cardListStatusNewDataBaseVersion10", true);
                    break;
                default:
                    break;
            }
            sQLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sQLiteDatabase.endTransaction();
        }
    }
}
