/*
 * Stores and reads coupon records in the local table dl_coupon_master, where each row flattens one
 * Shop entity together with a cipher code and price range supplied by the caller. Each method that
 * touches the database calls the inherited connect() inside a try and close() in its finally
 * block, so close() runs even when the statement throws. Writing copies Shop getters column by
 * column into ContentValues. Reading goes the other way: it matches each result column by name,
 * calls the matching Shop setter, and rebuilds the optional-info pairs from two neighbouring
 * columns. Lookup and deletion filter on coupon_id, with the id embedded in the SQL as a
 * double-quoted literal.
 */
package com.lv.imanara.core.base.device.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.maapi.result.entity.ShopOptionalInfoId;
import com.lv.imanara.core.maapi.result.entity.ShopOptionalInfoText;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on AbstractDao for connect(), close(), insertData(), execSql() and execSqlToCursor(); the
 * table name dl_coupon_master is written inline in each method.
 */
public class DLCouponDao extends AbstractDao {

    /**
     * The context is only handed to AbstractDao and this class declares no fields of its own, so
     * one instance can run the methods below in any order.
     */
    public DLCouponDao(Context context){
        super(context);
    }

    /**
     * Writes one new row built from shop, taking cipher_code and discount from the two string
     * parameters instead of from shop. Nothing is returned on success; a false result from
     * insertData becomes an IllegalStateException, which is the only way a caller learns of the
     * failure.
     */
    public void insertDLCoupon(Shop shop, String priceRange, String cipherCode){
         try {
             // connect() sits inside the try, so close() in finally also runs when building the
             // values or the insert throws.
             connect();

             ContentValues cv = new ContentValues();
             // A column written here is restored on read only if both selectDLCouponAll and
             // selectDLCoupon have a branch for its name, because both read loops match columns by
             // exact name.
             cv.put("shop_id", shop.getShopId());
             cv.put("company_name", shop.getCompanyName());
             // The cipher code comes from the parameter rather than from shop, and the read
             // methods put it back through setCipherCode, so a Shop read back carries the value
             // passed in here.
             cv.put("cipher_code", cipherCode);
             cv.put("shop_type", shop.getShopType());
             cv.put("open_time", shop.getOpenTime());
             cv.put("holiday", shop.getHoliday());
             cv.put("average_budget1", shop.getAverageBudget1());
             cv.put("average_budget2", shop.getAverageBudget2());
             cv.put("shop_appeal", shop.getShopAppeal());
             cv.put("shop_copy", shop.getShopCopy());
             cv.put("address", shop.getAddress());
             cv.put("tel", shop.getTel());
             cv.put("business_name", shop.getBusinessName());
             cv.put("icon_id", shop.getShopId());
             cv.put("shop_gps_lat", shop.getShopGpsLat());
             cv.put("shop_gps_lon", shop.getShopGpsLon());
             cv.put("shop_image", shop.getShopImage());
             cv.put("shop_image_s", shop.getShopImageS());
             cv.put("rating", shop.getRating());
             cv.put("coupon_id", shop.getCouponId());
             cv.put("coupon_from", shop.getCouponFrom());
             cv.put("coupon_to", shop.getCouponTo());
             // The discount column is filled from priceRange, not from shop, and both read methods
             // return it through setDiscount.
             cv.put("discount", priceRange);
             cv.put("notice_text", shop.getNoticeText());
             cv.put("coupon_contents", shop.getCouponContents());
             cv.put("coupon_pre_condition", shop.getCouponPreCondition());
             cv.put("coupon_use_condition", shop.getCouponUseCondition());
             cv.put("coupon_limit_from", shop.getCouponLimitFrom());
             cv.put("coupon_limit_to", shop.getCouponLimitTo());
             cv.put("hp_shop_url", shop.getHpShopUrl());
             cv.put("store_id", shop.getStoreId());
             // last_upd is stamped with the current time at insert, formatted to a string by
             // MADateTimeUtil. setLastUpd reads it back unchanged, and shop's own last-update
             // value is not used here.
             cv.put("last_upd", MADateTimeUtil.convertToJSTYyyyMMddHHmm4Japanese(MADateTimeUtil.nowJSTDateTime()));

             cv.put("discount_div", shop.getDiscountDiv());
             cv.put("discount_money", shop.getDiscountMoney());
             cv.put("discount_rate", shop.getDiscountRate());
             cv.put("discount_word", shop.getDiscountWord());
             cv.put("mobile_site_url", shop.getMobileSiteUrl());
             cv.put("tp_coupon_id", shop.getTpCouponId());
             cv.put("tp_barcode_image", shop.getTpBarcodeImage());

             // Each optional-info slot takes two columns: a value column and its _category
             // companion. The read loops never match the bare value column by name. They rebuild
             // the pair when they reach the _category column and take the value from the column
             // just before it, so the table has to keep each value column directly ahead of its
             // category column.
             cv.put("shop_account_optional_info_id1", shop.getShopAccountOptionalInfoId1());
             cv.put("shop_account_optional_info_id1_category", shop.getShopAccountOptionalInfoId1Category());
             cv.put("shop_account_info_text1", shop.getShopAccountInfoText1());
             cv.put("shop_account_info_text1_category", shop.getShopAccountInfoText1Category());

             cv.put("shop_account_optional_info_id2", shop.getShopAccountOptionalInfoId2());
             cv.put("shop_account_optional_info_id2_category", shop.getShopAccountOptionalInfoId2Category());
             cv.put("shop_account_info_text2", shop.getShopAccountInfoText2());
             cv.put("shop_account_info_text2_category", shop.getShopAccountInfoText2Category());

             cv.put("shop_account_optional_info_id3", shop.getShopAccountOptionalInfoId3());
             cv.put("shop_account_optional_info_id3_category", shop.getShopAccountOptionalInfoId3Category());
             cv.put("shop_account_info_text3", shop.getShopAccountInfoText3());
             cv.put("shop_account_info_text3_category", shop.getShopAccountInfoText3Category());

             cv.put("shop_account_optional_info_id4", shop.getShopAccountOptionalInfoId4());
             cv.put("shop_account_optional_info_id4_category", shop.getShopAccountOptionalInfoId4Category());
             cv.put("shop_account_info_text4", shop.getShopAccountInfoText4());
             cv.put("shop_account_info_text4_category", shop.getShopAccountInfoText4Category());

             cv.put("shop_account_optional_info_id5", shop.getShopAccountOptionalInfoId5());
             cv.put("shop_account_optional_info_id5_category", shop.getShopAccountOptionalInfoId5Category());
             cv.put("shop_account_info_text5", shop.getShopAccountInfoText5());
             cv.put("shop_account_info_text5_category", shop.getShopAccountInfoText5Category());

             // The five agency slots use the same value-then-category layout as the five
             // shop_account slots above.
             cv.put("agency_optional_info_id1", shop.getAgencyOptionalInfoId1());
             cv.put("agency_optional_info_id1_category", shop.getAgencyOptionalInfoId1Category());
             cv.put("agency_info_text1", shop.getAgencyInfoText1());
             cv.put("agency_info_text1_category", shop.getAgencyInfoText1Category());

             cv.put("agency_optional_info_id2", shop.getAgencyOptionalInfoId2());
             cv.put("agency_optional_info_id2_category", shop.getAgencyOptionalInfoId2Category());
             cv.put("agency_info_text2", shop.getAgencyInfoText2());
             cv.put("agency_info_text2_category", shop.getAgencyInfoText2Category());

             cv.put("agency_optional_info_id3", shop.getAgencyOptionalInfoId3());
             cv.put("agency_optional_info_id3_category", shop.getAgencyOptionalInfoId3Category());
             cv.put("agency_info_text3", shop.getAgencyInfoText3());
             cv.put("agency_info_text3_category", shop.getAgencyInfoText3Category());

             cv.put("agency_optional_info_id4", shop.getAgencyOptionalInfoId4());
             cv.put("agency_optional_info_id4_category", shop.getAgencyOptionalInfoId4Category());
             cv.put("agency_info_text4", shop.getAgencyInfoText4());
             cv.put("agency_info_text4_category", shop.getAgencyInfoText4Category());

             cv.put("agency_optional_info_id5", shop.getAgencyOptionalInfoId5());
             cv.put("agency_optional_info_id5_category", shop.getAgencyOptionalInfoId5Category());
             cv.put("agency_info_text5", shop.getAgencyInfoText5());
             cv.put("agency_info_text5_category", shop.getAgencyInfoText5Category());

             cv.put("shop_external_link", shop.getShopExternalLink());

             // insertData reports the outcome as a boolean instead of throwing, so the check below
             // turns a false result into an exception.
             boolean isSuccess = insertData("dl_coupon_master", cv);

             // Logs the whole Shop through its string form, and the insert result, at debug level
             // before the result is checked.
             LogUtil.d("DLCouponDao : insertDLCommonCoupon : shop = " + shop);
             LogUtil.d("DLCouponDao : insertDLCommonCoupon : result = " + isSuccess);

             // On failure the method logs and then throws. The finally block still calls close()
             // before the caller sees the exception.
             if (!isSuccess) {
                 LogUtil.e("追加失敗しました");

                 throw new IllegalStateException("DBへの追加に失敗しました");
             } else {
                LogUtil.e("追加成功");
             }
         } finally {
             close();
         }
     }

    /**
     * Returns every row of dl_coupon_master as a new Shop, in the order the cursor yields them.
     * The result is never null: an empty table, a null cursor and a caught exception all return
     * the list as filled so far, which may be empty.
     */
    public List<Shop> selectDLCouponAll(){

        // The list is created before the try so the return statement below still has a list after
        // an exception is caught.
        List<Shop> couponList = new ArrayList<Shop>();
        // The catch below takes every Exception and does nothing with it. A failure in connect,
        // the query or column reading therefore shows up only as a shorter or empty list.
        try {

            connect();
            StringBuilder sb = new StringBuilder();
            // SELECT * returns the columns in table order. The by-name matching below does not
            // depend on that order, except for the optional-info pairs that read the previous
            // index.
            sb.append("SELECT ");
            sb.append(" * ");
            sb.append(" FROM ");
            sb.append("dl_coupon_master");

            // SQL実行
            Cursor c = execSqlToCursor(sb.toString());


            // 結果の取り出し
            if (c != null) {
                // moveToFirst returns false for an empty result, which skips the do-while and
                // leaves the list empty. The do-while form reads the first row before moveToNext
                // advances.
                if (c.moveToFirst()) {
                    do {
                        // Each row gets a fresh Shop. Columns with no branch below are skipped,
                        // and the bare optional-info value columns are picked up only through
                        // their _category neighbour.
                        Shop shop = new Shop();
                        // カラム数の取得
                        int columnCount = c.getColumnCount();
                        LogUtil.i("取得できた件数：" + columnCount);
                        // The column count and names are looked up again on every row, though they
                        // are the same for the whole result. Each column is read with getString
                        // whatever its stored type.
                        for (int i = 0; i < columnCount; i++) {
                            // カラム名を取得
                            String columnVal = c.getColumnName(i);
                            // Columns are matched by exact name, so a renamed column is skipped
                            // without any error and its Shop field is left unset.
                            if ("shop_id".equals(columnVal)) {
                                shop.setShopId(c.getString(i));
                            } else if ("company_name".equals(columnVal)) {
                                shop.setCompanyName(c.getString(i));
                            } else if ("cipher_code".equals(columnVal)) {
                                shop.setCipherCode(c.getString(i));
                            } else if ("shop_type".equals(columnVal)) {
                                shop.setShopType(c.getString(i));
                            } else if ("open_time".equals(columnVal)) {
                                shop.setOpenTime(c.getString(i));
                            } else if ("holiday".equals(columnVal)) {
                                shop.setHoliday(c.getString(i));
                            } else if ("average_budget1".equals(columnVal)) {
                                shop.setAverageBudget1(c.getString(i));
                            } else if ("average_budget2".equals(columnVal)) {
                                shop.setAverageBudget2(c.getString(i));
                            } else if ("shop_appeal".equals(columnVal)) {
                                shop.setShopAppeal(c.getString(i));
                            } else if ("shop_copy".equals(columnVal)) {
                                shop.setShopCopy(c.getString(i));
                            } else if ("address".equals(columnVal)) {
                                shop.setAddress(c.getString(i));
                            } else if ("tel".equals(columnVal)) {
                                shop.setTel(c.getString(i));
                            } else if ("business_name".equals(columnVal)) {
                                shop.setBusinessName(c.getString(i));
                            } else if ("icon_id".equals(columnVal)) {
                                shop.setIconId(c.getString(i));
                            } else if ("shop_gps_lat".equals(columnVal)) {
                                shop.setShopGpsLat(c.getString(i));
                            } else if ("shop_gps_lon".equals(columnVal)) {
                                shop.setShopGpsLon(c.getString(i));
                            } else if ("shop_image".equals(columnVal)) {
                                shop.setShopImage(c.getString(i));
                            } else if ("shop_image_s".equals(columnVal)) {
                                shop.setShopImageS(c.getString(i));
                            } else if ("rating".equals(columnVal)) {
                                shop.setRating(c.getString(i));
                            } else if ("coupon_id".equals(columnVal)) {
                                shop.setCouponId(c.getString(i));
                            } else if ("coupon_from".equals(columnVal)) {
                                shop.setCouponFrom(c.getString(i));
                            } else if ("coupon_to".equals(columnVal)) {
                                shop.setCouponTo(c.getString(i));
                            } else if ("discount".equals(columnVal)) {
                                shop.setDiscount(c.getString(i));
                            } else if ("notice_text".equals(columnVal)) {
                                shop.setNoticeText(c.getString(i));
                            } else if ("coupon_contents".equals(columnVal)) {
                                shop.setCouponContents(c.getString(i));
                            } else if ("coupon_pre_condition".equals(columnVal)) {
                                shop.setCouponPreCondition(c.getString(i));
                            } else if ("coupon_use_condition".equals(columnVal)) {
                                shop.setCouponUseCondition(c.getString(i));
                            } else if ("coupon_limit_from".equals(columnVal)) {
                                shop.setCouponLimitFrom(c.getString(i));
                            } else if ("coupon_limit_to".equals(columnVal)) {
                                shop.setCouponLimitTo(c.getString(i));
                            } else if ("hp_shop_url".equals(columnVal)) {
                                shop.setHpShopUrl(c.getString(i));
                            } else if ("store_id".equals(columnVal)) {
                                shop.setStoreId(c.getString(i));
                            } else if ("last_upd".equals(columnVal)) {
                                shop.setLastUpd(c.getString(i));
                            } else if ("discount_div".equals(columnVal)) {
                                shop.setDiscountDiv(c.getString(i));
                            } else if ("discount_money".equals(columnVal)) {
                                shop.setDiscountMoney(c.getString(i));
                            } else if ("discount_rate".equals(columnVal)) {
                                shop.setDiscountRate(c.getString(i));
                            } else if ("discount_word".equals(columnVal)) {
                                shop.setDiscountWord(c.getString(i));
                            } else if ("mobile_site_url".equals(columnVal)) {
                                shop.setMobileSiteUrl(c.getString(i));
                            } else if ("tp_coupon_id".equals(columnVal)) {
                                shop.setTpCouponId(c.getString(i));
                            } else if ("tp_barcode_image".equals(columnVal)) {
                                shop.setTpBarcodeImage(c.getString(i));
                            } else if ("shop_account_optional_info_id1_category".equals((columnVal))) {
                                // Example: if shop_account_optional_info_id1 is at index 40 and
                                // shop_account_optional_info_id1_category at 41, reaching i = 41
                                // builds ShopOptionalInfoId from the index-41 string first and the
                                // index-40 string second.
                                shop.setShopAccountOptionalInfoId1(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_info_text1_category".equals((columnVal))) {
                                // Text slots build ShopOptionalInfoText with the same argument
                                // order: the category column's string first, then the string of
                                // the column before it.
                                shop.setShopAccountInfoText1(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_optional_info_id2_category".equals((columnVal))) {
                                shop.setShopAccountOptionalInfoId2(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_info_text2_category".equals((columnVal))) {
                                shop.setShopAccountInfoText2(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_optional_info_id3_category".equals((columnVal))) {
                                shop.setShopAccountOptionalInfoId3(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_info_text3_category".equals((columnVal))) {
                                shop.setShopAccountInfoText3(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_optional_info_id4_category".equals((columnVal))) {
                                shop.setShopAccountOptionalInfoId4(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_info_text4_category".equals((columnVal))) {
                                shop.setShopAccountInfoText4(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_optional_info_id5_category".equals((columnVal))) {
                                shop.setShopAccountOptionalInfoId5(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_account_info_text5_category".equals((columnVal))) {
                                shop.setShopAccountInfoText5(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_optional_info_id1_category".equals((columnVal))) {
                                // The agency slots pair columns the same way as the shop_account
                                // slots, so they rely on the same value-before-category column
                                // layout.
                                shop.setAgencyOptionalInfoId1(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_info_text1_category".equals((columnVal))) {
                                shop.setAgencyInfoText1(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_optional_info_id2_category".equals((columnVal))) {
                                shop.setAgencyOptionalInfoId2(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_info_text2_category".equals((columnVal))) {
                                shop.setAgencyInfoText2(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_optional_info_id3_category".equals((columnVal))) {
                                shop.setAgencyOptionalInfoId3(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_info_text3_category".equals((columnVal))) {
                                shop.setAgencyInfoText3(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_optional_info_id4_category".equals((columnVal))) {
                                shop.setAgencyOptionalInfoId4(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_info_text4_category".equals((columnVal))) {
                                shop.setAgencyInfoText4(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_optional_info_id5_category".equals((columnVal))) {
                                shop.setAgencyOptionalInfoId5(new ShopOptionalInfoId(c.getString(i), c.getString(i - 1)));
                            } else if ("agency_info_text5_category".equals((columnVal))) {
                                shop.setAgencyInfoText5(new ShopOptionalInfoText(c.getString(i), c.getString(i - 1)));
                            } else if ("shop_external_link".equals((columnVal))) {
                                shop.setShopExternalLink(c.getString(i));
                            }
                        }
                        // The Shop is added only after all of its columns are mapped. An exception
                        // partway through a row drops that row, while rows added earlier stay in
                        // the list.
                        couponList.add(shop);
                    } while (c.moveToNext());
                }
                // The cursor is closed after the last row and before the close() in finally.
                c.close();

                LogUtil.d("DLCouponDao : selectDLCommonCouponAll : " + couponList);
            }

        } catch(Exception e) {

        } finally {
             close();
         }
        // Callers cannot tell an empty table from a failed read, because both return an empty
        // list.
        return couponList;
    }

    /**
     * Returns the first row whose coupon_id equals couponId, mapped into a new Shop. Returns null
     * when couponId is null or no row matches. Unlike selectDLCouponAll this method has no catch,
     * so a failure in the query or in reading the row reaches the caller after close() runs.
     */
    public Shop selectDLCoupon(String couponId) {

        // A null id returns before connect(), so no database work is done for it.
        if (couponId == null) {
            return null;
        }

        // Stays null unless the cursor has at least one row.
        Shop shop = null;
        try {
            connect();
            StringBuilder sb = new StringBuilder();
            sb.append("SELECT ");
            sb.append(" * ");
            sb.append(" FROM ");
            sb.append("dl_coupon_master");
            sb.append(" WHERE ");
            sb.append("coupon_id");
            sb.append(" = ");
            // Example: for couponId a"b the doubled quotes give the clause coupon_id = "a""b",
            // which compares against the text a"b.
            sb.append("\"");
            // Double embedded quotes so the value cannot end the quoted literal
            sb.append(couponId.replace("\"", "\"\""));
            sb.append("\"");

            // Writes the complete statement, coupon id included, to the debug log.
            LogUtil.d(sb.toString());

            Cursor c = execSqlToCursor(sb.toString());

            // 結果出力
            if (c.moveToFirst()) {
                // Only the first row is mapped and moveToNext is never called. If several rows
                // share this coupon_id, the rest are ignored.
                shop = new Shop();
                // カラム数の取得
                int columnCount = c.getColumnCount();
                LogUtil.e("カラムカウント:" + columnCount);
                // Uses the same by-name mapping as selectDLCouponAll, with j as the column index.
                // The two branch chains have to be kept in step when a column is added or renamed.
                for (int j = 0; j < columnCount; j++) {
                    // カラム名を取得
                    String columnVal = c.getColumnName(j);
                    if ("shop_id".equals(columnVal)) {
                        shop.setShopId(c.getString(j));
                    } else if ("company_name".equals(columnVal)) {
                        shop.setCompanyName(c.getString(j));
                    } else if ("cipher_code".equals(columnVal)) {
                        shop.setCipherCode(c.getString(j));
                    } else if ("shop_type".equals(columnVal)) {
                        shop.setShopType(c.getString(j));
                    } else if ("open_time".equals(columnVal)) {
                        shop.setOpenTime(c.getString(j));
                    } else if ("holiday".equals(columnVal)) {
                        shop.setHoliday(c.getString(j));
                    } else if ("average_budget1".equals(columnVal)) {
                        shop.setAverageBudget1(c.getString(j));
                    } else if ("average_budget2".equals(columnVal)) {
                        shop.setAverageBudget2(c.getString(j));
                    } else if ("shop_appeal".equals(columnVal)) {
                        shop.setShopAppeal(c.getString(j));
                    } else if ("shop_copy".equals(columnVal)) {
                        shop.setShopCopy(c.getString(j));
                    } else if ("address".equals(columnVal)) {
                        shop.setAddress(c.getString(j));
                    } else if ("tel".equals(columnVal)) {
                        shop.setTel(c.getString(j));
                    } else if ("business_name".equals(columnVal)) {
                        shop.setBusinessName(c.getString(j));
                    } else if ("icon_id".equals(columnVal)) {
                        shop.setIconId(c.getString(j));
                    } else if ("shop_gps_lat".equals(columnVal)) {
                        shop.setShopGpsLat(c.getString(j));
                    } else if ("shop_gps_lon".equals(columnVal)) {
                        shop.setShopGpsLon(c.getString(j));
                    } else if ("shop_image".equals(columnVal)) {
                        shop.setShopImage(c.getString(j));
                    } else if ("shop_image_s".equals(columnVal)) {
                        shop.setShopImageS(c.getString(j));
                    } else if ("rating".equals(columnVal)) {
                        shop.setRating(c.getString(j));
                    } else if ("coupon_id".equals(columnVal)) {
                        shop.setCouponId(c.getString(j));
                    } else if ("coupon_from".equals(columnVal)) {
                        shop.setCouponFrom(c.getString(j));
                    } else if ("coupon_to".equals(columnVal)) {
                        shop.setCouponTo(c.getString(j));
                    } else if ("discount".equals(columnVal)) {
                        shop.setDiscount(c.getString(j));
                    } else if ("notice_text".equals(columnVal)) {
                        shop.setNoticeText(c.getString(j));
                    } else if ("coupon_contents".equals(columnVal)) {
                        shop.setCouponContents(c.getString(j));
                    } else if ("coupon_pre_condition".equals(columnVal)) {
                        shop.setCouponPreCondition(c.getString(j));
                    } else if ("coupon_use_condition".equals(columnVal)) {
                        shop.setCouponUseCondition(c.getString(j));
                    } else if ("coupon_limit_from".equals(columnVal)) {
                        shop.setCouponLimitFrom(c.getString(j));
                    } else if ("coupon_limit_to".equals(columnVal)) {
                        shop.setCouponLimitTo(c.getString(j));
                    } else if ("hp_shop_url".equals(columnVal)) {
                        shop.setHpShopUrl(c.getString(j));
                    } else if ("store_id".equals(columnVal)) {
                        shop.setStoreId(c.getString(j));
                    } else if ("last_upd".equals(columnVal)) {
                        shop.setLastUpd(c.getString(j));
                    } else if ("discount_div".equals(columnVal)) {
                        shop.setDiscountDiv(c.getString(j));
                    } else if ("discount_money".equals(columnVal)) {
                        shop.setDiscountMoney(c.getString(j));
                    } else if ("discount_rate".equals(columnVal)) {
                        shop.setDiscountRate(c.getString(j));
                    } else if ("discount_word".equals(columnVal)) {
                        shop.setDiscountWord(c.getString(j));
                    } else if ("mobile_site_url".equals(columnVal)) {
                        shop.setMobileSiteUrl(c.getString(j));
                    } else if ("tp_coupon_id".equals(columnVal)) {
                        shop.setTpCouponId(c.getString(j));
                    } else if ("tp_barcode_image".equals(columnVal)) {
                        shop.setTpBarcodeImage(c.getString(j));
                    } else if ("shop_account_optional_info_id1_category".equals((columnVal))) {
                        // Pairs the _category column at j with the column at j - 1, as
                        // selectDLCouponAll does, so it depends on the same value-before-category
                        // column layout.
                        shop.setShopAccountOptionalInfoId1(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_info_text1_category".equals((columnVal))) {
                        shop.setShopAccountInfoText1(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_optional_info_id2_category".equals((columnVal))) {
                        shop.setShopAccountOptionalInfoId2(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_info_text2_category".equals((columnVal))) {
                        shop.setShopAccountInfoText2(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_optional_info_id3_category".equals((columnVal))) {
                        shop.setShopAccountOptionalInfoId3(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_info_text3_category".equals((columnVal))) {
                        shop.setShopAccountInfoText3(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_optional_info_id4_category".equals((columnVal))) {
                        shop.setShopAccountOptionalInfoId4(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_info_text4_category".equals((columnVal))) {
                        shop.setShopAccountInfoText4(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_optional_info_id5_category".equals((columnVal))) {
                        shop.setShopAccountOptionalInfoId5(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_account_info_text5_category".equals((columnVal))) {
                        shop.setShopAccountInfoText5(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_optional_info_id1_category".equals((columnVal))) {
                        shop.setAgencyOptionalInfoId1(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_info_text1_category".equals((columnVal))) {
                        shop.setAgencyInfoText1(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_optional_info_id2_category".equals((columnVal))) {
                        shop.setAgencyOptionalInfoId2(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_info_text2_category".equals((columnVal))) {
                        shop.setAgencyInfoText2(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_optional_info_id3_category".equals((columnVal))) {
                        shop.setAgencyOptionalInfoId3(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_info_text3_category".equals((columnVal))) {
                        shop.setAgencyInfoText3(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_optional_info_id4_category".equals((columnVal))) {
                        shop.setAgencyOptionalInfoId4(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_info_text4_category".equals((columnVal))) {
                        shop.setAgencyInfoText4(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_optional_info_id5_category".equals((columnVal))) {
                        shop.setAgencyOptionalInfoId5(new ShopOptionalInfoId(c.getString(j), c.getString(j - 1)));
                    } else if ("agency_info_text5_category".equals((columnVal))) {
                        shop.setAgencyInfoText5(new ShopOptionalInfoText(c.getString(j), c.getString(j - 1)));
                    } else if ("shop_external_link".equals((columnVal))) {
                        shop.setShopExternalLink(c.getString(j));
                    }
                }
            }
            // The cursor is closed whether or not a row was found, before the close() in finally.
            c.close();

            LogUtil.d("DLCouponDao : selectDLCommonCoupon : " + shop);

        } finally {
            // close() runs on every exit path, including the exceptions this method lets
            // propagate.
            close();
        }

        // Returns null when the query matched no row, and a populated Shop otherwise.
        return shop;
    }

    /**
     * Deletes every row whose coupon_id equals couponId. Returns true when execSql completes
     * without an SQLException. A true result does not mean a row was removed, because an id with
     * no match still runs the statement successfully.
     */
    public boolean deleteDLCoupon(String couponId) {

        // Becomes true only after execSql returns normally.
        boolean isSuccess = false;
        try {

            connect();
            StringBuilder sb = new StringBuilder();
            sb.append("DELETE ");
            sb.append(" FROM ");
            sb.append("dl_coupon_master");
            sb.append(" WHERE ");
            sb.append("coupon_id");
            sb.append(" = ");
            sb.append("\"");
            // Double embedded quotes so the value cannot end the quoted literal
            sb.append(String.valueOf(couponId).replace("\"", "\"\""));
            sb.append("\"");

            // Logs the full DELETE statement, coupon id included, at debug level.
            LogUtil.d(sb.toString());

            // Only the execSql call is guarded here. An SQLException from it is logged and
            // reported as false. Any other exception type, or a failure in connect, leaves the
            // method after close() runs.
            try {
                execSql(sb.toString());
                isSuccess = true;
            } catch (SQLException sqle) {
                LogUtil.e("DLCouponDao: " + sqle.toString());
            }
        } finally {
             close();
         }

        // false means execSql threw an SQLException; true means the statement ran, whatever number
        // of rows it removed.
        return isSuccess;
    }

}
