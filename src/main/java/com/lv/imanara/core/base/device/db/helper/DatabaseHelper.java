/*
 * Owns the single SQLite database and defines its five tables: favourite shops, downloaded
 * coupons, downloaded common coupons, the brand master and keyword search history. getInstance
 * lazily builds one helper on the application context, and the DAOs get their connection from it.
 * onCreate runs the CREATE statements and builds the coupon table's repeated columns with columns.
 * onUpgrade drops every table named in TABLES and recreates them, so a version increase wipes all
 * stored rows.
 */
package com.lv.imanara.core.base.device.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lv.imanara.core.base.manager.CoreSettingManager;
import com.lv.imanara.core.base.util.LogUtil;

/**
 * アプリのSQLiteデータベース（お気に入り店舗、ダウンロード済みクーポン、共通クーポン、会員属性ブランドマスタ）
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "imanara.db";

    /** データベースバージョン（CoreSettingManager.DATA_BASE_VERSION） */
    private static final int DATABASE_VERSION = CoreSettingManager.DATA_BASE_VERSION;

    private static DatabaseHelper instance;

    /**
     * Must name every table that onCreate creates. Otherwise onUpgrade leaves the old table in
     * place, and onCreate fails when it creates that table again.
     */
    private static final String[] TABLES = {"favorite_master", "dl_coupon_master", "dl_common_coupon_master", "member_attribute_brand_master", "search_history"};

    private DatabaseHelper(Context context) {
        // Uses the application context so that the singleton does not hold on to an Activity.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper; later calls ignore their
     * context argument.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    /**
     * データベースを開き、テーブルがなければ作成する
     */
    public static synchronized void createDatabase() {
        // Precondition: getInstance must have run first, because instance is null until then.
        instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.d("DatabaseHelper onCreate");
        // shop_id is the primary key, so a shop can be stored as a favourite only once.
        db.execSQL("CREATE TABLE favorite_master (shop_id TEXT PRIMARY KEY)");
        // The same coupon can be stored for different shops, because the key is the pair of
        // coupon_id and shop_id. The four columns calls add 40 columns, and the trailing comma
        // each leaves separates the last of them from the PRIMARY KEY clause.
        db.execSQL("CREATE TABLE dl_coupon_master (coupon_id TEXT, shop_id TEXT, store_id TEXT, tp_coupon_id TEXT, icon_id TEXT, shop_type TEXT,"
                + " business_name TEXT, company_name TEXT, address TEXT, tel TEXT, open_time TEXT, holiday TEXT, rating TEXT,"
                + " average_budget1 TEXT, average_budget2 TEXT, hp_shop_url TEXT, mobile_site_url TEXT, shop_appeal TEXT, shop_copy TEXT,"
                + " shop_external_link TEXT, shop_gps_lat TEXT, shop_gps_lon TEXT, shop_image TEXT, shop_image_s TEXT,"
                + " coupon_contents TEXT, coupon_from TEXT, coupon_to TEXT, coupon_limit_from TEXT, coupon_limit_to TEXT,"
                + " coupon_pre_condition TEXT, coupon_use_condition TEXT, discount TEXT, discount_div TEXT, discount_money TEXT,"
                + " discount_rate TEXT, discount_word TEXT, notice_text TEXT, cipher_code TEXT, tp_barcode_image TEXT, last_upd TEXT,"
                + columns("agency_info_text", 5) + columns("agency_optional_info_id", 5)
                + columns("shop_account_info_text", 5) + columns("shop_account_optional_info_id", 5)
                + " PRIMARY KEY (coupon_id, shop_id))");
        // common_coupon_image and barcode_image each have a BLOB companion column. The table
        // declares no primary key, so identical rows can exist side by side.
        db.execSQL("CREATE TABLE dl_common_coupon_master (common_coupon_id TEXT, coupon_type TEXT, exchange_id TEXT,"
                + " common_coupon_download_id TEXT, common_coupon_number TEXT, common_coupon_title TEXT, common_coupon_outline TEXT,"
                + " common_coupon_text TEXT, common_coupon_image TEXT, common_coupon_image_binary BLOB, barcode TEXT, barcode_image TEXT,"
                + " barcode_image_binary BLOB, category_id TEXT, category_name TEXT, category_order TEXT, release_date TEXT,"
                + " close_date TEXT, expire_limit TEXT, download_count TEXT, exchange_count TEXT, exchange_type TEXT, max_sheet TEXT,"
                + " inactive_image TEXT, inactive_text TEXT, inactive_title TEXT, is_active TEXT, notice_text TEXT, searchword TEXT,"
                + " status TEXT, url TEXT)");
        db.execSQL("CREATE TABLE member_attribute_brand_master (brand_id TEXT PRIMARY KEY, brand_name TEXT)");
        // AUTOINCREMENT keeps _id rising, which is the order SearchHistoryDao sorts by.
        db.execSQL("CREATE TABLE search_history (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
    }

    /** 店舗・本部の任意項目（n件）と、そのカテゴリの列 */
    private static String columns(String prefix, int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= count; i++) {
            // Each step adds a value column and its _category column with a trailing comma.
            // columns("x", 2) gives " x1 TEXT, x1_category TEXT, x2 TEXT, x2_category TEXT," and a
            // count of 0 gives an empty string.
            sb.append(' ').append(prefix).append(i).append(" TEXT, ").append(prefix).append(i).append("_category TEXT,");
        }
        return sb.toString();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.d("DatabaseHelper onUpgrade " + oldVersion + " -> " + newVersion);
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        // Recreating the tables after the drops gives a fresh schema at the new version; no old
        // rows are carried over.
        onCreate(db);
    }
}
