/*
 * Acts as the single access point for per-user state, most of which is stored outside this class.
 * Chosen shops, news and benefit items are written to serialized files through CoreUtil. Map and
 * view settings and several flags go through PreferencesManager. Favorites and downloaded coupons
 * use DAOs that are built fresh on every call, and member attributes go through
 * MemberAttributeManager. Only the current location is kept in memory. Updating member attributes
 * follows a fixed order: validate and store the values locally, mark the user as registered, send
 * them to the server, and when the handler fires, refetch benefits and close the activity.
 */
package com.lv.imanara.core.model.actor;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.lv.imanara.core.base.device.db.dao.DLCouponDao;
import com.lv.imanara.core.base.device.db.dao.FavoriteDao;
import com.lv.imanara.core.base.device.db.dao.MemberAttributeBrandMasterDao;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ApiConnectManager;
import com.lv.imanara.core.base.manager.MemberAttributeManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.TimeUtil;
import com.lv.imanara.core.cipher.CreateMd5;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.lv.imanara.core.maapi.result.entity.Brand;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.module.data.InfoData;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.MemberAttributeData;
import com.lv.imanara.core.module.data.MemberAttributeToJsonData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;

public class User {
    /**
     * Eagerly created when the class loads, and the constructor is private, so every caller shares
     * this one object and its currentLocation.
     */
    private static final User instance = new User();
    /**
     * Each file name is the key for one load/save pair through CoreUtil, so each kind has one slot
     * and each save replaces the previous object.
     */
    public static final String BUFFER_SHOP_FILE_NAME = "selectShopEntity.dat";
    private static final String BUFFER_NEAREST_SHOP_FILE_NAME = "nearestShopEntity.dat";
    private static final String BUFFER_CHECK_POINT_FILE_NAME = "selectCheckPoint.dat";
    public static final String BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME = "selectDownloadCoupon.dat";
    public static final String BUFFER_NEWS_FILE_NAME = "selectMenuData.dat";
    private static final String BUFFER_BENEFIT_FILE_NAME = "selectBenefitData.dat";
    /**
     * Starts as a default LVLocation, so getCurrentLocation returns non-null until someone passes
     * null to setCurrentLocation; it is not persisted.
     */
    private LVLocation currentLocation;

    private User() {
        currentLocation = new LVLocation();
    }

    public static User getInstance() {
        return instance;
    }

    public Shop getSelectedDownloadedCoupon(Context context) {
        // The cast requires the file to hold a Shop, as written by setSelectedDownloadedCoupon;
        // any other type stored under this name would throw ClassCastException.
        return (Shop) CoreUtil.loadSerialData(context, BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME);
    }

    public void setSelectedDownloadedCoupon(Context context, Shop shopEntity) {
        CoreUtil.saveSerialData(context, shopEntity, BUFFER_DOWNLOADED_LIMITED_COUPON_FILE_NAME);
    }

    public Shop getSelectedCheckPoint(Context context) {
        return (Shop) CoreUtil.loadSerialData(context, BUFFER_CHECK_POINT_FILE_NAME);
    }

    public void setSelectedCheckPoint(Context context, Shop shopEntity) {
        CoreUtil.saveSerialData(context, shopEntity, BUFFER_CHECK_POINT_FILE_NAME);
    }

    public InfoData getSelectedNewsData(Context context) {
        return (InfoData) CoreUtil.loadSerialData(context, BUFFER_NEWS_FILE_NAME);
    }

    public void setSelectedNewsData(Context context, InfoData infoData) {
        CoreUtil.saveSerialData(context, infoData, BUFFER_NEWS_FILE_NAME);
    }

    public boolean isDLCoupon() {
        // Reads the flag that checkMyCoupon writes; nothing is recomputed here, so the value
        // reflects the last checkMyCoupon run.
        return PreferencesManager.getDLCouponFlag();
    }

    // 現在地を取得
    public LVLocation getCurrentLocation() {
        return currentLocation;
    }

    //  ユーザーの現在地を設定 Googleで言うOnLocationChange()
    public void setCurrentLocation(LVLocation currentLocation) {
        // Stores the given reference directly, replacing the previous location.
        this.currentLocation = currentLocation;
    }

    //----------------------------------------------------------

    // お気に入りに登録店舗があるかないか
    public boolean isRegisteringFavorites(Context context) {
        // Loads the whole favorite list only to test whether it is empty.
        return getFavoriteDao(context).selectFavoriteALL().size() > 0;
    }

    // お気に入り店舗一覧取得
    public List<String> getFavoriteList(Context context) {
        return getFavoriteDao(context).selectFavoriteALL();
    }

    // お気に入りに登録
    public void addFavorite(Context context, String shopId) {
        // The analytics event is sent before the database insert.
        MosAmplitude.sendRegistFavroiteShop(context);
        getFavoriteDao(context).insertFavorite(shopId);
    }

    // お気に入りを外す
    public void deleteFavorite(Context context, String shopId) {
        MosAmplitude.deleteFavroiteShop(context);
        getFavoriteDao(context).deleteFavorite(shopId);
    }

    // サーバーを上書きする
    public void sendCurrentFavoriteShops(String windowId, Context context, Handler mHandler, String userAgent) {
        // Sends the complete local list, so the server copy is replaced by the local state; the
        // result comes back through mHandler.
        List<String> allFavoriteShops = getFavoriteList(context);
        ApiConnectManager.getInstance().sendFavoriteShops(windowId, allFavoriteShops, mHandler, userAgent);
    }

    // 一つの店舗がお気に入りがどうか。返り値 与えれられたshopIdがお気に入りに登録されているならtrue　されていなければfalse
    public boolean isFavoriteIn(Context context, String shopId) {
        // The result depends on selectFavorite returning null when the shop id is not stored.
        return getFavoriteDao(context).selectFavorite(shopId) != null;
    }

//-------------------------------------------------

    // クーポンの追加
    public void addDlCoupon(Context context, Shop shopData, String discount_word, String cipher_code) throws IllegalStateException {
        LogUtil.i("クーポンを追加する");
        LogUtil.i("discount_word:" + discount_word);
        LogUtil.i("cipher_code:" + cipher_code);
        // Insertion is delegated to a new DLCouponDao; the declared IllegalStateException reaches
        // the caller unhandled.
        getDlCouponDao(context).insertDLCoupon(shopData, discount_word, cipher_code);
    }

    public boolean isDlCoupon(Context context, String shopId) {
        return getDlCoupon(context, shopId) != null;
    }

    // 期限から6時間以上過ぎていればtrue
    private static boolean checkLimitValueHour(String limitedTime) {
        // Six hours in milliseconds is 21,600,000. The remaining time goes negative once the limit
        // has passed. A coupon that expired 7 hours ago gives -25,200,000, which is below the
        // threshold, so the method returns true; one that expired 5 hours ago returns false.
        long checkLimitedValue = 6 * 60 * 60 * 1000L;
        long remainTime = TimeUtil.getRemainTimeMillis(limitedTime);
        return remainTime < -checkLimitedValue;
    }

    private Shop getDlCoupon(Context context, String shopId) {
        return getDlCouponDao(context).selectDLCoupon(shopId);
    }

    private FavoriteDao getFavoriteDao(Context context) {
        return new FavoriteDao(context);
    }

    public List<Shop> getDlShopList(Context context) {
        return getDlCouponDao(context).selectDLCouponAll();
    }

    private DLCouponDao getDlCouponDao(Context context) {
        return new DLCouponDao(context);
    }

    /**
     * Walks the coupons in DAO order and deletes each one that is more than six hours past its
     * limit. It stops at the first coupon still inside that window. For example, with [A expired
     * 8h, B valid, C expired 10h], A is deleted, the flag is set to true, and C is never examined.
     */
    public void checkMyCoupon(Context context) {
        DLCouponDao dlCouponDao = new DLCouponDao(context);
        List<Shop> couponList = dlCouponDao.selectDLCouponAll();
        if (couponList.size() <= 0) {
            // No stored coupons at all means the flag is cleared.
            PreferencesManager.setDLCouponFlag(false);
        } else {
            //期限切れのものは削除し、有効なものが見つかった時点で終了
            boolean clear_flg = false;
            for (Shop mShopData : couponList) {
                if (checkLimitValueHour(mShopData.getCouponTo())) {
                    dlCouponDao.deleteDLCoupon(mShopData.getCouponId());
                } else {
                    clear_flg = true;
                    break;
                }
            }

            // This stays false only when the loop deleted every coupon in the list.
            PreferencesManager.setDLCouponFlag(clear_flg);
        }
    }


    public void saveCenterPositionOfShopSearchMap(LVLocation location) {
        // Saves the map center so that loadCenterPositionOfShopSearchMap can rebuild it later.
        PreferencesManager.setLat(location.getLat());
        PreferencesManager.setLon(location.getLon());
    }

    public LVLocation loadCenterPositionOfShopSearchMap() {
        // Builds a new LVLocation on each call from the saved latitude and longitude.
        return new LVLocation(PreferencesManager.getLat(), PreferencesManager.getLon());
    }

    public void saveRangeOfShopSearchMap(int range) {
        PreferencesManager.setRange(range);
    }

    public int loadRangeOfShopSearchMap() {
        return PreferencesManager.getRange();
    }

    public void saveZoomLevelOfShopSearchMap(int zoomLevel) {
        // The zoom level is saved as an int, but loadZoomLevelOfShopSearchMap returns it as a
        // float.
        PreferencesManager.setZoomLevel(zoomLevel);
    }

    public boolean getSavedCurrentStateOfShopSearchResultView() {
        return PreferencesManager.getCurrentStateOfShopSearchResultView();
    }

    public void setSavedCurrentStateOfShopSearchResultView(boolean state) {
        PreferencesManager.setCurrentStateOfShopSearchResultView(state);
    }

    public boolean getSavedCurrentStateOfShopSearchConditionView() {
        return PreferencesManager.getCurrentStateOfShopSearchConditionView();
    }

    public void setSavedCurrentStateOfShopSearchConditionView(boolean state) {
        PreferencesManager.setCurrentStateOfShopSearchConditionView(state);
    }

    public float loadZoomLevelOfShopSearchMap() {
        return PreferencesManager.getZoomLevel();
    }

    public int getFavoriteShopCouponNum() {
        // Backed by the preference PreferencesManager calls the favorite count.
        return PreferencesManager.getFavoriteCount();
    }

    public void setFavoriteShopCouponNum(int num) {
        PreferencesManager.setFavoriteCount(num);
    }

    public Shop getSelectedShopEntity(Context context) {

        return (Shop) CoreUtil.loadSerialData(context, BUFFER_SHOP_FILE_NAME);
    }

    public void setSelectedShopEntity(Context context, Shop shopEntity) {
        CoreUtil.saveSerialData(context, shopEntity, BUFFER_SHOP_FILE_NAME);
    }

    public Shop getNearestShopEntity(Context context) {

        return (Shop) CoreUtil.loadSerialData(context, BUFFER_NEAREST_SHOP_FILE_NAME);
    }

    public void setNearestShopEntity(Context context, Shop shopEntity) {
        CoreUtil.saveSerialData(context, shopEntity, BUFFER_NEAREST_SHOP_FILE_NAME);
    }

    public void refreshImanaraID() {
        // An id is generated only when an install id exists. Otherwise nothing is saved and the
        // stored id stays as it was.
        String install_id = PreferencesManager.getInstallId();
        String imanara_id = "";
        if (install_id != null && install_id.length() != 0) {
            // Adding the current JST time in milliseconds before hashing makes every call produce
            // a new digest, even for the same install id.
            imanara_id = CreateMd5.createDigest(install_id + MADateTimeUtil.nowJSTDateTime().getMillis());
            PreferencesManager.setImanaraID(imanara_id);
        }
    }

    public String getImanaraId() {
        // 無い場合は再取得
        if (PreferencesManager.getImanaraId().length() == 0) {
            User.getInstance().refreshImanaraID();
        }
        return PreferencesManager.getImanaraId();
    }

    public String getCID() {
        // Unlike the imanara id, this has no time component, so it stays the same for as long as
        // the install id does.
        return CreateMd5.createDigest(PreferencesManager.getInstallId());
    }

    public void updateMemberAttribute(MAActivity context, HashMap<String, String> values) {

        LogUtil.e("reg:updateMemberAttribute");
        // ロケル上書き
        if (values != null && updateLocalMemberAttribute(values)) {
            // ロケル上書き完了
            PreferencesManager.setRegisterAttribute(true);
            LogUtil.e("上書き処理");

            // サーバーの登録を更新
            updateServerMemberAttribute(context, new Handler(message -> {

                // 上書き処理
                BenefitRepositoryImpl.getInstance(context).fetchAll(result -> {
                }, context);
                PreferencesManager.setLastAppBenefitsUpdateDate(null);
                context.finish();
                // Returning false from the Handler callback lets the Handler's own handleMessage
                // run as well.
                return false;
            }));

        } else {
            LogUtil.e("reg:updateMemberAttribute");
            DialogUtil.showAlertDialog(context, "登録に失敗しました");
        }
    }

    private MemberAttributeData getMemberAttribute(Context context, String key) {
        // Combines the property, current value and master data for one key;
        // getMemberAttributeJsonString calls this for each single-select key.
        return new MemberAttributeData(
                MemberAttributeManager.getProperty(key),
                MemberAttributeManager.getValue(key),
                MemberAttributeManager.getMasterData(context, key)
        );
    }

    // 入力値を検証してからローカルの属性に登録する
    private boolean updateLocalMemberAttribute(HashMap<String, String> values) {
        LogUtil.e("reg:---------------------");
        // Validation runs in two phases. All values are checked into this map first and written
        // only after the loop, so a failure on any key leaves every stored attribute untouched.
        HashMap<String, String> insertValues = new HashMap<>();

        try {
            List<String> keyList = MemberAttributeManager.getKeyList();
            // The multi-select keys are appended to the single-select ones, so both kinds go
            // through the same checks.
            keyList.addAll(MemberAttributeManager.getMultiSelectKeyList());

            for (String key : keyList) {
                String bufferString = values.get(key);
                // Missing keys count as empty strings, so only required keys can fail for being
                // absent.
                bufferString = bufferString != null ? bufferString : "";

                LogUtil.e("reg:bufferString:" + bufferString);

                //必須チェック
                if (MemberAttributeManager.isNecessaryFromAttribute(key)) {
                    // 必須値が無い場合エラー
                    if (TextUtils.isEmpty(bufferString)) {
                        throw new Exception("必須なのに、値が無い！:" + key + ":" + bufferString);
                    }
                }

                // The required check runs on the still-encoded text. URLDecoder turns "+" into a
                // space, and a malformed percent sequence throws an exception that is caught below
                // as a failure.
                bufferString = URLDecoder.decode(bufferString, "UTF-8");

                // 上書きできない場所の処理
                if (!MemberAttributeManager.isUpdateFromAttribute(key)) {
                    String oldValue = MemberAttributeManager.getValue(key);
                    if (TextUtils.isEmpty(oldValue)) {
                        // 初登録
                    } else if (oldValue.equals(bufferString)) {
                        // 変わっていない
                    } else {
                        throw new Exception("既存値があるのに、上書き:" + key + ":" + bufferString + ":old:" + oldValue);
                    }
                }
                insertValues.put(key, bufferString);
            }
        } catch (Exception ex) {
            LogUtil.e("登録失敗:" + ex.toString());
            ex.printStackTrace();
            return false;
        }

        //検証が終わったので登録する

        for (String key : insertValues.keySet()) {
            LogUtil.e("登録する:" + key + ":" + insertValues.get(key));
            // Write phase: reached only after every key has passed validation.
            MemberAttributeManager.setValue(key, insertValues.get(key));
        }
        return true;
    }

    /**
     * サーバー側の属性を上書き。完了するとハンドラーで呼び出し元へ完了が伝えられる
     */
    public void updateServerMemberAttribute(MAActivity context, Handler handler) {

        //サーバーに送信
        ApiConnectManager.getInstance().registMemberAttribute(
                context
                , context.getWindowId()
                , handler
                , MemberAttributeManager.getValue("attribute_name"),
                MemberAttributeManager.getValue("attribute_gender"),
                MemberAttributeManager.getValue("attribute_birth_year"),
                MemberAttributeManager.getValue("attribute_birth_month"),
                MemberAttributeManager.getValue("attribute_birth_day"),
                MemberAttributeManager.getValue("attribute_blood_type"),
                MemberAttributeManager.getValue("attribute_job"),
                MemberAttributeManager.getValue("attribute_zip_code"),
                MemberAttributeManager.getValue("attribute_prefecture"),
                MemberAttributeManager.getValue("attribute_manage_code"),
                "",
                MemberAttributeManager.getValue("attribute_brand"),
                "",
                MemberAttributeManager.getValue("attribute_opt1"),
                MemberAttributeManager.getValue("attribute_opt2"),
                MemberAttributeManager.getValue("attribute_opt3"),
                MemberAttributeManager.getValue("attribute_opt4"),
                MemberAttributeManager.getValue("attribute_opt5"),
                MemberAttributeManager.getValue("attribute_opt6"),
                MemberAttributeManager.getValue("attribute_opt7"),
                MemberAttributeManager.getValue("attribute_opt8"),
                MemberAttributeManager.getValue("attribute_opt9"),
                MemberAttributeManager.getValue("attribute_opt10"),
                MemberAttributeManager.getMultiSelectValue()
        );

        // Amplitude
        MosAmplitude.setUserId(MemberAttributeManager.getValue("attribute_manage_code"));
    }

    public MemberAttributeToJsonData getMemberAttributeJsonString(Context context) {
        MemberAttributeToJsonData memberAttributeData = new MemberAttributeToJsonData();
        memberAttributeData.register = PreferencesManager.isRegisterAttribute();
        // Only single-select keys get full attribute data; multi-select values are copied as a raw
        // map below.
        for (String key : MemberAttributeManager.getKeyList()) {
            memberAttributeData.member_attribute_data.put(key, getMemberAttribute(context, key));
        }
        memberAttributeData.member_attribute_multi_data.putAll(MemberAttributeManager.getMultiSelectMap());
        return memberAttributeData;
    }

    public boolean isMemberAttributeRegister() {
        return PreferencesManager.isRegisterAttribute();
    }

    public void setBrandMaster(Context context, List<Brand> brands) {
        // A null or empty brand list is ignored, so any existing master data stays in place.
        if (brands != null && brands.size() != 0) {
            MemberAttributeBrandMasterDao mMemberAttributeBrandMasterDao = new MemberAttributeBrandMasterDao(context);
            mMemberAttributeBrandMasterDao.insertMemberAttributeMaster(brands);
        }
    }

    public BenefitData getSelectedBenefitData(Context context) {
        return (BenefitData) CoreUtil.loadSerialData(context, BUFFER_BENEFIT_FILE_NAME);
    }

    public void setSelectedBenefitData(Context context, BenefitData newsData) {
        // The parameter holds BenefitData despite its name; it is written to the benefit file.
        CoreUtil.saveSerialData(context, newsData, BUFFER_BENEFIT_FILE_NAME);
    }
}
