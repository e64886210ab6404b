/*
 * Shows common coupons in a tabbed ViewPager with one page per coupon category, read from the
 * shared CommonCouponRepository singleton, and opens a detail dialog for a chosen coupon.
 * onCreateCalled resets the repository and builds the pager. When the repository holds no coupons,
 * onResume refetches, rebuilds the pager and selects the first real category. A coupon named by
 * intent extras (id, type and an optional exchange id) stays pending across state saves, and
 * showDialogFromGCM opens it once a coupon list arrives, from the refresh or from a list
 * fragment's onLoaded. Opening a coupon first fetches network time from TrueTimeManager; the
 * dialog's update callback then refreshes tab badges and notifies registered
 * CouponsUpdatedListeners.
 */
package com.lv.imanara.module.coupon.common;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.CommonCouponViewIncSender;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.CommonCoupon;
import com.dortalor.R;

import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.coupon.TrueTimeManager;

import org.joda.time.DateTime;

/**
 * The two fragment listener interfaces deliver onSeeDetail and onLoaded, and both lead into the
 * same detail dialog path.
 */
public class CommonCouponActivity extends MAActivity
        implements CommonCouponListFragment.CommonCouponListFragmentInteractionListener,
        CommonCouponDownloadedListFragment.DownloadedCommonCouponListFragmentInteractionListener {

    /**
     * Bundle keys for onSaveInstanceState; the three dialog keys carry the pending push coupon
     * fields, not the open dialog itself.
     */
    private static final String STATE_SECTIONS_PAGER_ADAPTER = "STATE_SECTIONS_PAGER_ADAPTER";
    private static final String STATE_VIEWPAGER_CURRENT = "STATE_VIEWPAGER_CURRENT";
    private static final String STATE_DETAIL_DIALOG_COUPON_ID = "STATE_DETAIL_DIALOG_COUPON_ID";
    private static final String STATE_DETAIL_DIALOG_COUPON_TYPE = "STATE_DETAIL_DIALOG_COUPON_TYPE";
    private static final String STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID = "STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID";

    /**
     * Intent extra names read in onCreateCalled to pick a coupon to open automatically; a caller
     * starting this activity must use these keys.
     */
    public static final String KEY_NAME_COMMON_COUPON_ID = "common_coupon_id";
    public static final String KEY_NAME_COMMON_COUPON_TYPE = "coupon_type";
    public static final String KEY_NAME_COMMON_COUPON_EXCHANGE_ID = "exchangeId";

    private static final String SCREEN_NAME = "共通クーポン一覧";

    /**
     * Category list last applied to the adapter; it is assigned only in the refresh callback in
     * onResume.
     */
    private List<CommonCouponCategory> mCommonCouponCategoryList;
    private ViewPager mViewPager;
    /**
     * Page index cached in onPause and in saved state; it is used when the ViewPager is reselected
     * or is null at save time.
     */
    private int mViewPagerCurrent;
    private CommonCouponPagerAdapter mCommonCouponPagerAdapter;
    /**
     * Latest detail dialog; it is dismissed before a new one is built, so this field tracks one
     * dialog at a time.
     */
    private CommonCouponDetailDialog mCommonCouponDetailDialog;

    /**
     * Pending coupon to open. It is null when the extras are absent, empty when the intent was
     * null or after a detail dialog is dismissed, and showDialogFromGCM acts only when id and type
     * are both non-empty.
     */
    private String mCouponIdFromPushNotification = null;
    private String mCouponTypeFromPushNotification = null;
    private String mExchangeIdFromPushNotification = null;

    /**
     * Called from the detail dialog's update callback; entries are added through
     * addCouponsUpdatedListener.
     */
    private final ArrayList<CouponsUpdatedListener> mCouponsUpdatedListeners = new ArrayList<>();

    private CommonCouponViewIncSender viewIncSender;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon_card);

        LogUtil.d("CommonCouponActivity onCreateCalled");

        this.addTabBar();
        this.setToolbarTitleTextColor();

        Toolbar tool_bar = findViewById(R.id.tool_bar);
        tool_bar.setTitle(this.getStr("header_common_coupon_list_title"));

        // Resets the shared singleton before its category list is read for the first adapter;
        // onResume refetches whenever the coupon list is empty.
        CommonCouponRepository.getInstance().clear();

        // Create the adapter that returns a fragment for each coupon category.
        mCommonCouponPagerAdapter = new CommonCouponPagerAdapter(
                getSupportFragmentManager(), CommonCouponRepository.getInstance().getCategoryList(this)
        );
        // This first adapter is marked connected, while the adapter rebuilt after a refresh in
        // onResume is marked not connected.
        mCommonCouponPagerAdapter.setConnected(true);

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mViewPager.setAdapter(mCommonCouponPagerAdapter);

        final TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        tabLayout.setTabTextColors(
                CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB),
                CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Binding after setAdapter lets the tabs take their titles from the adapter and keeps the
        // selected tab in step with swipes.
        tabLayout.setupWithViewPager(mViewPager);

        // Restored state wins over the intent. If a dialog was dismissed before recreation, the
        // fields come back empty, so the coupon named in the still-present launch intent is not
        // reopened.
        if (savedInstanceState != null) {
            LogUtil.d("CommonCouponActivity onCreateCalled savedInstanceState not null");
            mCommonCouponPagerAdapter.restoreState(savedInstanceState.getParcelable(STATE_SECTIONS_PAGER_ADAPTER), this.getClassLoader());
            mViewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT);
            mCouponIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_ID);
            mCouponTypeFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_TYPE);
            mExchangeIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID);
        } else {
            mViewPagerCurrent = 0;
            final Intent intent = getIntent();
            // A null intent gives empty strings, which showDialogFromGCM treats like absent
            // extras.
            if (intent == null){
                mCouponIdFromPushNotification = "";
                mCouponTypeFromPushNotification = "";
                mExchangeIdFromPushNotification = "";
            } else {
                mCouponIdFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_ID);
                mCouponTypeFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_TYPE);
                mExchangeIdFromPushNotification = intent.getStringExtra(KEY_NAME_COMMON_COUPON_EXCHANGE_ID);
            }
        }

        LogUtil.d("CommonCouponActivity onCreateCalled mViewPagerCurrent:" + mViewPager.getCurrentItem());
        // Selects the restored page, or page 0 on a fresh launch.
        mViewPager.setCurrentItem(mViewPagerCurrent);
        viewIncSender = new CommonCouponViewIncSender(this);
    }

    /**
     * Android calls this after onStart only when a saved bundle exists; it repeats the restore
     * done in onCreateCalled and reselects the saved page.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        LogUtil.d("CommonCouponActivity onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        mCommonCouponPagerAdapter.restoreState(savedInstanceState.getParcelable(STATE_SECTIONS_PAGER_ADAPTER), this.getClassLoader());
        mViewPagerCurrent = savedInstanceState.getInt(STATE_VIEWPAGER_CURRENT);
        mCouponIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_ID);
        mCouponTypeFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_TYPE);
        mExchangeIdFromPushNotification = savedInstanceState.getString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID);
        mViewPager.setCurrentItem(mViewPagerCurrent);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        LogUtil.d("CommonCouponActivity onSaveInstanceState");
        super.onSaveInstanceState(savedInstanceState);
        // Prefers the live page and falls back to the cached index when no ViewPager was created.
        if (mViewPager != null) {
            savedInstanceState.putInt(STATE_VIEWPAGER_CURRENT, mViewPager.getCurrentItem());
        } else {
            savedInstanceState.putInt(STATE_VIEWPAGER_CURRENT, mViewPagerCurrent);
        }
        if (mCommonCouponPagerAdapter != null) {
            savedInstanceState.putParcelable(STATE_SECTIONS_PAGER_ADAPTER, mCommonCouponPagerAdapter.saveState());
        }
        // Saving these fields keeps an unopened push coupon pending across recreation; after a
        // dismiss they hold empty strings.
        savedInstanceState.putString(STATE_DETAIL_DIALOG_COUPON_ID, mCouponIdFromPushNotification);
        savedInstanceState.putString(STATE_DETAIL_DIALOG_COUPON_TYPE, mCouponTypeFromPushNotification);
        savedInstanceState.putString(STATE_DETAIL_DIALOG_COUPON_EXCHANGE_ID, mExchangeIdFromPushNotification);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Caches the page so the save and restore paths have it.
        if (mViewPager != null) {
            mViewPagerCurrent = mViewPager.getCurrentItem();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refetches only when the repository reports no coupons, as after the reset in
        // onCreateCalled; otherwise the current pager is left as it is.
        if (CommonCouponRepository.getInstance().getCommonCouponList().size() == 0) {
            // リポジトリが取得できてない場合は再取得
            CommonCouponRepository.getInstance().executeRefresh(this, fromGcm -> {
                // The callback swaps in a new adapter rather than updating the old one.
                // destroyAllItem and setConnected(false) run after setAdapter, then the category
                // list is set again and notifyDataSetChanged lets the ViewPager and tabs pick up
                // the pages.
                mCommonCouponPagerAdapter = new CommonCouponPagerAdapter(
                        getSupportFragmentManager(), CommonCouponRepository.getInstance().getCategoryList(this)
                );
                mViewPager.setAdapter(mCommonCouponPagerAdapter);
                mCommonCouponPagerAdapter.destroyAllItem(mViewPager);
                mCommonCouponPagerAdapter.setConnected(false);

                mCommonCouponCategoryList = CommonCouponRepository.getInstance().getCategoryList(this);
                mCommonCouponPagerAdapter.setCommonCouponCategoryList(mCommonCouponCategoryList);
                mCommonCouponPagerAdapter.notifyDataSetChanged();

                // After a refresh, paging starts at the first category whose id is not "-1"
                // instead of any saved page.
                mViewPagerCurrent = getCategoryIndex(mCommonCouponCategoryList);
                mViewPager.setCurrentItem(mViewPagerCurrent);

                // fromGcm comes from the repository refresh; only then is the pending coupon
                // searched, in the list merged with downloaded coupons.
                if (fromGcm) {
                    showDialogFromGCM(CommonCouponRepository.getInstance().getCommonCouponListMergeDLCoupon(this));
                }
            });
        }

    }

    /**
     * 最初に表示するカテゴリのインデックス（IDが"-1"でない最初のカテゴリ、なければ0）
     *
     * @param categoryList
     */
    private int getCategoryIndex(List<CommonCouponCategory> categoryList) {
        // An id of "0" and any other id except "-1" both return at once, and a null id does too
        // because neither equals test matches. For example, ids ["-1", "-1", "12"] give 2, while
        // an empty list or all "-1" falls through to 0.
        for (int i = 0; i < categoryList.size(); i++) {
            CommonCouponCategory commonCouponCategory = categoryList.get(i);
            if ("0".equals(commonCouponCategory.getId())) {
                return i;
            } else if (!"-1".equals(commonCouponCategory.getId())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onReloadContents() {
        // Rebuilds only the adapter and the ViewPager's background and adapter. The TabLayout
        // follows the adapter change through setupWithViewPager, and neither the connected flag
        // nor the current page is set here.
        super.onReloadContents();

        // CommonCouponPagerAdapter再生成
        mCommonCouponPagerAdapter = new CommonCouponPagerAdapter(
                getSupportFragmentManager(), CommonCouponRepository.getInstance().getCategoryList(this)
        );

        // Set up the ViewPager with the sections adapter.
        mViewPager = findViewById(R.id.container);
        mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mViewPager.setAdapter(mCommonCouponPagerAdapter);
    }


    @Override
    public void onSeeDetail(CommonCoupon entity) {

        // The event label joins type and id with an underscore; for example, type "a" and id "10"
        // give "a_10".
        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_C_COUPON_LIST_ITEM", entity.couponType + "_" + entity.commonCouponId);

        // The dialog appears only after the time fetch completes, while the Amplitude event is
        // sent right away.
        showCouponDetailDialog(this, entity);
        MosAmplitude.sendCommonCoupon(entity);
    }

    /**
     * 共通クーポンリスト一覧読み込み完了
     *
     * @param commonCouponList
     */
    @Override
    public void onLoaded(ArrayList<CommonCoupon> commonCouponList) {
        // Each list load rechecks the pending push coupon against that list; the pending fields
        // are cleared only when a detail dialog is dismissed.
        showDialogFromGCM(commonCouponList);
    }

    /**
     * 共通用クーポン詳細表示
     *
     * @param maActivity
     * @param entity
     */
    private void showCouponDetailDialog(final com.lv.imanara.core.base.logic.MAActivity maActivity, final CommonCoupon entity) {
        if (mCommonCouponDetailDialog != null) {
            mCommonCouponDetailDialog.dismiss();
        }

        viewIncSender.sendCouponView(entity);

        // A non-cancelable progress dialog blocks input until the time fetch reports back; both
        // callbacks show the detail dialog first and dismiss the progress afterwards.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("通信中");
        progressDialog.setCancelable(false);
        progressDialog.show();

        TrueTimeManager.getInstance().fetchTrueTime(new TrueTimeManager.TrueTimeListener() {
            @Override
            public void onSuccess(DateTime trueTime) {
                showCouponDetailDialog(maActivity, entity, trueTime);
                progressDialog.dismiss();
            }

            @Override
            public void onFailure() {
                // Without network time the dialog still opens with a null time, and a no-network
                // dialog is shown as well.
                showCouponDetailDialog(maActivity, entity, null);
                DialogUtil.showNoNetworkDialog(maActivity);
                progressDialog.dismiss();
            }
        });
    }

    private void showCouponDetailDialog(final com.lv.imanara.core.base.logic.MAActivity maActivity, final CommonCoupon entity, DateTime trueTime) {
        // The callback given to the dialog refreshes the tab bar badges, then calls every
        // registered CouponsUpdatedListener in the order they were added.
        mCommonCouponDetailDialog = new CommonCouponDetailDialog(maActivity, entity, trueTime,
                () -> {
                    maActivity.tabBarController.refreshAllTabBarBadge();

                    for (CouponsUpdatedListener listener : mCouponsUpdatedListeners) {
                        listener.onUpdated();
                    }
                });

        // Clearing the pending fields on any dismissal stops showDialogFromGCM and the saved state
        // from reopening that coupon.
        mCommonCouponDetailDialog.setOnDismissListener(dialog -> {
            mCouponIdFromPushNotification = "";
            mCouponTypeFromPushNotification = "";
            mExchangeIdFromPushNotification = "";
        });

        mCommonCouponDetailDialog.show();
    }

    /**
     * Implemented by listeners that must reload when the detail dialog reports a coupon change.
     */
    public interface CouponsUpdatedListener {
        public void onUpdated();
    }

    public void addCouponsUpdatedListener(CouponsUpdatedListener couponsUpdatedListener) {
        mCouponsUpdatedListeners.add(couponsUpdatedListener);
    }

    private void showDialogFromGCM(List<CommonCoupon> commonCoupons) {
        LogUtil.d("showDialogFromGCM: mCouponIdFromPushNotification: " + mCouponIdFromPushNotification);
        LogUtil.d("showDialogFromGCM: mCouponTypeFromPushNotification: " + mCouponTypeFromPushNotification);
        LogUtil.d("showDialogFromGCM: mExchangeIdFromPushNotification: " + mExchangeIdFromPushNotification);
        // Both id and type are required, and the exchange id is optional. With id "A", type "t"
        // and no exchange id, the first coupon with that id and type opens. With exchange id "E2",
        // coupons with that id and type whose exchangeId differs are skipped until the one with
        // "E2". If nothing matches, nothing opens.
        if (!TextUtils.isEmpty(mCouponIdFromPushNotification) && !TextUtils.isEmpty(mCouponTypeFromPushNotification)) {
            for (CommonCoupon commonCoupon : commonCoupons) {
                if (commonCoupon.commonCouponId.equals(mCouponIdFromPushNotification) && commonCoupon.couponType.equals(mCouponTypeFromPushNotification)) {
                    if (!TextUtils.isEmpty(mExchangeIdFromPushNotification)) {
                        // 個別クーポン
                        if (!mExchangeIdFromPushNotification.equals(commonCoupon.exchangeId)) {
                            // IDが一致しほかの個別クーポンを表示しない
                            continue;
                        }
                    }
                    showCouponDetailDialog(this, commonCoupon);
                    break;
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items.
        return true;
    }
}
