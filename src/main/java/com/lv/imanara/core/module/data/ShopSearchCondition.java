/*
 * Holds the shop search filters a user has chosen and turns them into comma-joined id strings for
 * a request and a readable summary for display. Prefectures, business categories and services each
 * live in an id-to-name map. The single-item setters toggle entries in these maps, and the setup
 * methods rebuild them from parallel comma-separated id and name strings. The getters join the
 * keys or the values of the same map, so ids and names come out in matching HashMap order, not in
 * the order they were added. The map location fields (center, range, place name) are stored
 * alongside but play no part in the summary or in the empty-condition check.
 */
package com.lv.imanara.core.module.data;

import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * 店舗検索条件に関するデータクラス
 */
public class ShopSearchCondition {
    // 店舗検索の取得上限
    public static final int SHOP_SEARCH_LIMIT = 30;
    // キーワード
    private String keyword = null;
    // 都道府県コードリスト
    private Map<String, String> prefecture = new HashMap<>();
    // 市区町村コード
    private String municipalityId = null;
    // 市区町村名
    private String municipalityName = null;
    // 業種コード
    private Map<String, String> businessCategory = new HashMap<>();
    // サービスコード
    private Map<String, String> service = new HashMap<>();
    // クーポン持つ店舗のみ表示するか
    private boolean couponOnlySearch = false;

    // 地図の中心
    private LatLng centerLatLng = null;
    // 中心からの距離
    private long range = 0;
    // 場所の名前
    private String nameOfPlace = null;

    public long getRange() {
        return range;
    }

    public void setRange(long range) {
        this.range = range;
    }

    public String getNameOfPlace() {
        return nameOfPlace;
    }

    public void setNameOfPlace(String nameOfPlace) {
        this.nameOfPlace = nameOfPlace;
    }

    public LatLng getCenterLatLng() {
        return centerLatLng;
    }

    public void setCenterLatLng(LatLng centerLatLng) {
        this.centerLatLng = centerLatLng;
    }

    @Override
    public String toString() {
        // Prints the joined names rather than the ids for the three map-based fields.
        return "ShopSearchCondition{" +
                "keyword='" + keyword + '\'' +
                ", prefectureName='" + getPrefectureName() + '\'' +
                ", municipalityId='" + municipalityId + '\'' +
                ", municipalityName='" + municipalityName + '\'' +
                ", businessCategoryName='" + getBusinessCategoryName() + '\'' +
                ", serviceName='" + getServiceName() + '\'' +
                ", couponOnlySearch=" + couponOnlySearch +
                ", centerLatLng=" + centerLatLng +
                ", range=" + range +
                ", nameOfPlace='" + nameOfPlace + '\'' +
                '}';
    }

    /**
     * キーワードを取得します。
     *
     * @return
     */
    public String getKeyword() {
        return keyword;
    }

    /**
     * キーワードを設定します。
     *
     * @param keyword
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 優待優先検索モードがオンかを取得します。
     *
     * @return
     */
    public boolean isCouponOnlySearch() {
        return couponOnlySearch;
    }

    /**
     * 優待優先検索モードを設定します。
     *
     * @param couponOnlySearch
     */
    public void setCouponOnlySearch(boolean couponOnlySearch) {
        this.couponOnlySearch = couponOnlySearch;
    }

    /**
     * 都道府県を設定します。
     *
     * @param prefectureId
     * @param prefectureName
     */
    public void setPrefecture(String prefectureId, String prefectureName) {

        // 都道府県の引数の要素両方が指定されていれば設定する。そうではなかった場合、一度リストのクリアを行う。
        if (!TextUtils.isEmpty(prefectureId) && !TextUtils.isEmpty(prefectureName)) {

            // 都道府県リストにに指定された都道府県IDが入っていたら、都道府県リストから削除。入っていなかったら、都道府県リストに追加。
            if (this.prefecture.containsKey(prefectureId)) {
                // Calling again with an id that is already present unselects it, so
                // setPrefecture("13", "A") twice leaves the map without "13".
                this.prefecture.remove(prefectureId);
            } else {
                this.prefecture.put(prefectureId, prefectureName);
            }
        } else {

            // 初期状態ならMapのクリアを行う。
            this.prefecture.clear();
        }
    }

    /**
     * カンマ区切りされた都道府県を設定します。
     *
     * @param prefectureIdStr
     * @param prefectureNameStr
     */
    public void setupPrefecture(String prefectureIdStr, String prefectureNameStr) {

        // リストのクリア
        this.prefecture.clear();

        // 都道府県の引数の要素両方が指定されていれば設定する。
        if (!TextUtils.isEmpty(prefectureIdStr) && !TextUtils.isEmpty(prefectureNameStr)) {

            // String.split drops trailing empty pieces, so "13,14," yields two ids. Empty pieces
            // in the middle are kept and reach setPrefecture, where an empty id clears everything
            // added so far: ids "13,,14" with names "A,,B" leave only 14.
            String[] prefectureIds = prefectureIdStr.split(",");
            String[] prefectureNames = prefectureNameStr.split(",");

            // A count mismatch returns with the map already cleared above, so the previous
            // selection is lost rather than kept.
            if (prefectureIds.length != prefectureNames.length) {
                return;
            }

            for (int i = 0; i < prefectureIds.length; i++) {
                // Each pair goes through the toggling setter, so an id repeated in the list is
                // added and then removed again.
                setPrefecture(prefectureIds[i], prefectureNames[i]);
            }
        }
    }

    /**
     * 市区町村を設定します。
     *
     * @param municipalityId
     * @param municipalityName
     */
    public void setMunicipality(String municipalityId, String municipalityName) {
        // Only one municipality is kept, and the values are stored as given. Null or empty values
        // are treated as no municipality by the summary methods.
        this.municipalityId = municipalityId;
        this.municipalityName = municipalityName;
    }

    /**
     * 業種を設定します。
     *
     * @param businessCategoryId
     * @param businessCategoryName
     */
    public void setBusinessCategory(String businessCategoryId, String businessCategoryName) {

        // 業種IDに何も入っていなければ、Mapのクリアを行う。
        if (TextUtils.isEmpty(businessCategoryId)) {
            // Only the id is tested here, unlike setPrefecture and setService, so a category with
            // a null or empty name is still stored and carried into the joined name list.
            this.businessCategory.clear();
        } else {

            // 業種IDが入っていた場合、Mapに同じキーがあれば値を削除し、なければ値を追加する。
            // 同じキーを持つものを削除しておく。
            if (this.businessCategory.containsKey(businessCategoryId)) {
                this.businessCategory.remove(businessCategoryId);
            } else {

                // キーを持ってなかったので、追加する。
                this.businessCategory.put(businessCategoryId, businessCategoryName);
            }
        }
    }

    /**
     * カンマ区切りされた業種を設定します。
     *
     * @param businessCategoryIdStr
     * @param businessCategoryNameStr
     */
    public void setupBusinessCategory(String businessCategoryIdStr, String businessCategoryNameStr) {

        // リストのクリア
        this.businessCategory.clear();

        // 業種の引数の要素両方が指定されていれば設定する。
        if (!TextUtils.isEmpty(businessCategoryIdStr) && !TextUtils.isEmpty(businessCategoryNameStr)) {
            // Same splitting and mismatch rules as setupPrefecture: an empty id in the middle of
            // the list clears the categories added before it.
            String[] businessCategoryIds = businessCategoryIdStr.split(",");
            String[] businessCategoryNames = businessCategoryNameStr.split(",");

            if (businessCategoryIds.length != businessCategoryNames.length) {
                return;
            }

            for (int i = 0; i < businessCategoryIds.length; i++) {
                setBusinessCategory(businessCategoryIds[i], businessCategoryNames[i]);
            }
        }
    }

    /**
     * カンマ区切りされた都道府県IDを取得します。
     *
     * @return
     */
    public String getPrefectureId() {
        // カンマ区切りの文字列にまとめて返す。
        return TextUtils.join(",", this.prefecture.keySet());
    }

    /**
     * カンマ区切りされた都道府県名を取得します。
     *
     * @return
     */
    public String getPrefectureName() {
        // カンマ区切りの文字列にまとめて返す。
        return TextUtils.join(",", this.prefecture.values());
    }

    /**
     * 市区町村IDを取得します。
     *
     * @return
     */
    public String getMunicipalityId() {
        return municipalityId;
    }

    /**
     * 市区町村名を取得します。
     *
     * @return
     */
    public String getMunicipalityName() {
        return municipalityName;
    }

    /**
     * カンマ区切りされた業種IDを取得します。
     *
     * @return
     */
    public String getBusinessCategoryId() {
        // カンマ区切りの文字列にまとめて返す。
        return TextUtils.join(",", this.businessCategory.keySet());
    }

    /**
     * カンマ区切りされた業種名を取得します。
     *
     * @return
     */
    public String getBusinessCategoryName() {
        // カンマ区切りの文字列にまとめて返す。
        return TextUtils.join(",", this.businessCategory.values());
    }

    /**
     * 都道府県名と市区町村名をくっつけて取得します。
     *
     * @return
     */
    public String getPrefectureAndMunicipalityName() {
        // The prefecture and municipality names are appended with no separator between them.
        // Prefectures A and B with municipality C give "A,BC", or "B,AC" depending on map order.
        StringBuilder pref = new StringBuilder();

        // A municipality on its own is never shown here, because it is only appended when at least
        // one prefecture is selected.
        if (!this.prefecture.isEmpty()) {
            // 都道府県は1～複数コード
            pref.append(getPrefectureName());

            if ((municipalityName != null) && !"".equals(municipalityName)) {
                // 市区町村は1コード
                pref.append(municipalityName);
            }
        }
        return pref.toString().trim();
    }

    /**
     * 条件説明部分の文字列表現を取得します。
     *
     * @param noConditionName
     * @param prefixName
     * @param couponName
     * @return
     */
    public String getConditionDescriptionString(String noConditionName, String prefixName, String couponName) {
        StringBuilder condition = new StringBuilder();

        // 検索条件が何もない場合は、それに対する文言を表示して終わる
        if (hasNoLimits()) {
            // When there are no conditions, only noConditionName is returned, without prefixName.
            condition.append(noConditionName);
        } else {
            // Each piece is followed by a space, and the final trim removes the last one. Keyword
            // "ramen", prefecture "A" and the coupon flag give prefixName + "ramen A " +
            // couponName.
            condition.append(prefixName);
            if ((keyword != null) && !"".equals(keyword)) {
                condition.append(keyword);
                condition.append(" ");
            }
            condition.append(getPrefectureAndMunicipalityName());
            condition.append(" ");

            if (!this.businessCategory.isEmpty()) {
                condition.append(getBusinessCategoryName());
                condition.append(" ");
            }
            if (!this.service.isEmpty()) {
                condition.append(getServiceName());
                condition.append(" ");
            }
            if (couponOnlySearch) {
                condition.append(couponName);
                condition.append(" ");
            }
        }

        return condition.toString().trim();
    }

    /**
     * 何も検索条件が設定されていないかのチェックを行います。
     *
     * @return
     */
    private boolean hasNoLimits() {
        // Map center, range, place name and municipality id are not checked, so a location-only
        // search still counts as having no conditions. A municipality name alone does count as a
        // condition, even though getPrefectureAndMunicipalityName will not show it.
        return (keyword == null || "".equals(keyword)) &&
                (this.businessCategory.isEmpty()) &&
                (!couponOnlySearch) &&
                (this.prefecture.isEmpty()) &&
                (this.service.isEmpty()) &&
                (municipalityName == null || "".equals(municipalityName));
    }

    /**
     * 都道府県の設定値を取得します。
     *
     * @return
     */
    public Map<String, String> getPrefecture() {
        // Returns the field itself, so changes made by the caller alter this condition and every
        // joined string built from it.
        return prefecture;
    }

    /**
     * 業種の設定値を取得します。
     *
     * @return
     */
    public Map<String, String> getBusinessCategory() {
        // Same map object the category setters and joined getters work on.
        return businessCategory;
    }

    /**
     * 検索条件(サービス)のセット
     *
     * @param serviceId
     * @param serviceName
     */
    public void setService(String serviceId, String serviceName) {
        // Both id and name must be non-empty; otherwise every selected service is cleared, as in
        // setPrefecture.
        if (TextUtils.isEmpty(serviceId) || TextUtils.isEmpty(serviceName)) {
            this.service.clear();
        } else {
            // Toggles like the other setters: an id already present is removed instead of updated.
            if (service.containsKey(serviceId)) {
                service.remove(serviceId);
            } else {
                service.put(serviceId, serviceName);
            }
        }
    }

    /**
     * サービス一覧を取得します
     *
     * @return
     */
    public Map<String, String> getService() {
        return this.service;
    }

    /**
     * カンマ区切りのサービスを設定します。
     *
     * @param serviceIdStr
     * @param serviceNameStr
     */
    public void setupService(String serviceIdStr, String serviceNameStr) {

        // リストのクリア
        this.service.clear();

        if (!TextUtils.isEmpty(serviceIdStr) && !TextUtils.isEmpty(serviceNameStr)) {
            // Same split rules as setupPrefecture, with the map left empty on a count mismatch.
            String[] serviceIds = serviceIdStr.split(",");
            String[] serviceNames = serviceNameStr.split(",");

            if (serviceIds.length != serviceNames.length) {
                return;
            }

            for (int i = 0; i < serviceIds.length; i++) {
                setService(serviceIds[i], serviceNames[i]);
            }
        }
    }

    /**
     * カンマ区切りされたサービス「ID」一覧を取得します
     *
     * @return
     */
    public String getServiceId() {
        // カンマ区切りの文字列にまとめて返す。
        return TextUtils.join(",", this.service.keySet());
    }


    /**
     * カンマ区切りされたサービス「名称」一覧を取得します
     *
     * @return
     */
    public String getServiceName() {
        // カンマ区切りの文字列にまとめて返す。
        return TextUtils.join(",", this.service.values());
    }

    /**
     * サービス、カテゴリ双方のタグIDをあわせて取得します。
     * @return
     */
    public String getShopSearchTagIds() {
        String serviceIdStr = getServiceId();
        String categoryIdStr = getBusinessCategoryId();
        // If either side is empty the other is returned alone, so no stray comma appears.
        if (TextUtils.isEmpty(categoryIdStr)) {
            return serviceIdStr;
        }
        if (TextUtils.isEmpty(serviceIdStr)) {
            return categoryIdStr;
        }

        // Services come first, then categories: services "s1,s2" and category "c1" give
        // "s1,s2,c1".
        return serviceIdStr + "," + categoryIdStr;
    }
}
