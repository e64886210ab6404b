/*
 * Builds and drives the bottom tab bar of an activity from the tab items in module settings.
 * addTabBar must run first: it finds the navigation view, adds one item per configured tab,
 * decides whether the bar is shown for this activity, applies colours and installs the tap
 * listener. hideTabBar, refreshAllTabBarBadge and setFocus then act on that stored view, and each
 * does nothing while the view is null. Tab items are addressed by their 1-based order, which
 * becomes the view's 0-based index by subtracting one. A tap sends an analytics event and, for a
 * tab of another window, calls that tab's configured method by reflection.
 */
package com.lv.imanara.core.base.logic;

import android.view.View;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.lv.imanara.core.base.manager.LiteralManager;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.TabBarItemData;
import com.lv.imanara.module.codereader.MosCardScanActivity;
import com.lv.imanara.module.coupon.common.CommonCouponUtils;
import com.dortalor.R;

import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.activity.MosCardActivity;
import jp.co.telralor.mosburger.activity.MosCardDisplaySelectActivity;
import jp.co.telralor.mosburger.activity.MosCardHistoryActivity;
import jp.co.telralor.mosburger.activity.MosCardIssueActivity;
import jp.co.telralor.mosburger.activity.MosCardListActivity;
import jp.co.telralor.mosburger.activity.MosCardMigrationActivity;
import jp.co.telralor.mosburger.activity.MosConfirmCardRegisterActivity;
import jp.co.telralor.mosburger.activity.MosInputCardActivity;
import jp.co.telralor.mosburger.activity.MosLoginActivity;
import jp.co.telralor.mosburger.activity.MosMemberRegisterActivity;
import jp.co.telralor.mosburger.activity.MosMenuActivity;

public class TabBarController {
    /**
     * Prefix of the drawable name for each tab icon; an item with order 3 uses the drawable named
     * tab_bar_item_3.
     */
    private static final String TAB_BAR_ITEM_PREFIX = "tab_bar_item_";
    /**
     * Zero-based list index of the tab that card screens highlight when more than three tabs are
     * configured.
     */
    private static final int TAB_ITEM_INDEX_MOS = 2;
    private AHBottomNavigation mBottomNavigation;
    private final MAActivity mMAActivity;

    public TabBarController(MAActivity activity) {
        this.mMAActivity = activity;
    }

    /**
     * Static, so it can be called without a controller. The analytics event is sent for every tap.
     * The tab's reflection method runs only when its base window differs from the activity's own,
     * with PARAM_TAB_PUSH_FLAG set to "true", so tapping the current window's tab does not call
     * it.
     */
    public static void onTappedBottomNavigationItem(TabBarItemData tabBarItemData, MAActivity activity) {
        if(null != tabBarItemData) {
            GoogleAnalyticsUtil.send(activity.getApplicationContext(), tabBarItemData.getGaEventName());
            if (!tabBarItemData.getBaseWindowId().equals(activity.getWindowId())) {
                HashMap<String, String> params = new HashMap<>();
                params.put("PARAM_TAB_PUSH_FLAG", "true");
                CoreUtil.CallFunction(tabBarItemData.getReflectionMethodName(), params, activity);
            }
        }
    }

    public void addTabBar() {
        mBottomNavigation = mMAActivity.findViewById(R.id.ah_bottom_navigation);
        // Layouts without the navigation view get no tab bar, and the other methods then see a
        // null view.
        if (mBottomNavigation == null) {
            return;
        }

        // Create items
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
        for (TabBarItemData tabBarItemData : tabBarItemDataList) {
            // The icon is looked up by name from the tab's order, and the configured title is then
            // set as the item text.
            AHBottomNavigationItem item = new AHBottomNavigationItem(R.string.tab_1
                    , CoreUtil.getDrawableIdByDrawableIdString(mMAActivity, TAB_BAR_ITEM_PREFIX + tabBarItemData.getOrder())
                    , android.R.color.transparent);
            item.setTitle(tabBarItemData.getTitle());
            mBottomNavigation.addItem(item);
        }

        boolean isTabBar = mMAActivity.isIncludedInTabBar();
        int currentOrderOfTabBar = mMAActivity.getCurrentOrderOfTabBar();

        // Activities that belong to the tab bar show it and select their own tab, for example
        // order 2 selects index 1. An order of 0 or less leaves the default selection.
        if (isTabBar) {
            mBottomNavigation.setVisibility(View.VISIBLE);
            LogUtil.d("TabBarController addTabBar:" + mMAActivity.getWindowId() + " setCurrentItem tabBarOrder:" + currentOrderOfTabBar);
            if (currentOrderOfTabBar > 0) {
                mBottomNavigation.setCurrentItem(currentOrderOfTabBar - 1, false);
            }
        } else {
            // Card screens outside the tab bar still show it, with the configured background, and
            // highlight the tab chosen by getTabBarOrder.
            if (isMosTabBar(mMAActivity)) {
                mMAActivity.findViewById(R.id.ah_bottom_navigation).setVisibility(View.VISIBLE);
                mMAActivity.findViewById(R.id.ah_bottom_navigation).setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_BACKGROUND_ANDROID));
                mBottomNavigation.setCurrentItem(getTabBarOrder(mMAActivity) - 1, false);
            } else {
                // Any other activity hides the bar completely.
                mBottomNavigation.hideBottomNavigation(false);
                mBottomNavigation.setVisibility(View.GONE);
            }
        }

        // Set background color
        mBottomNavigation.setDefaultBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_BACKGROUND_ANDROID));

        // Change colors
        mBottomNavigation.setAccentColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_ACTIVE_ANDROID));
        mBottomNavigation.setInactiveColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_TABBAR_NON_ACTIVE_ANDROID));

        // Force to tint the drawable (useful for font with icon for example)
        mBottomNavigation.setForceTint(true);
        // Force the titles to be displayed (against Material Design guidelines!)
        mBottomNavigation.setForceTitlesDisplay(true);
        // Use plain (non-colored) navigation
        mBottomNavigation.setColored(false);

        // Notification badge background
        mBottomNavigation.setNotificationBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));

        // The listener rereads the settings list on each tap and ignores positions beyond its end;
        // it returns true for every tap.
        mBottomNavigation.setOnTabSelectedListener((position, wasSelected) -> {
            List<TabBarItemData> tabBarItemDataList1 = ModuleSettingManager.getInstance().getTabBarItemDataList();
            if(null != tabBarItemDataList1 && tabBarItemDataList1.size() > position) {
                TabBarItemData tabBarItemData = tabBarItemDataList1.get(position);
                // For the five window IDs WT01 to WT05, when the matching setting's browse_type is
                // anything other than "int", the highlight moves back to the current window's tab
                // instead of staying on the tapped one. Other window IDs keep the tapped tab
                // selected.
                if("WT01".equals(tabBarItemData.getBaseWindowId())){
                    if(!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar1().getString("browse_type"))){
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                }else if ("WT02".equals(tabBarItemData.getBaseWindowId())){
                    if(!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar2().getString("browse_type"))){
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                }else if("WT03".equals(tabBarItemData.getBaseWindowId())){
                    if(!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar3().getString("browse_type"))){
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                }else if("WT04".equals(tabBarItemData.getBaseWindowId())){
                    if(!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar4().getString("browse_type"))){
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                }else if("WT05".equals(tabBarItemData.getBaseWindowId())){
                    if(!"int".equals(ModuleSettingManager.getInstance().getTransWebContentsTabBar5().getString("browse_type"))){
                        repositionTabBarFocus(tabBarItemDataList1);
                    }
                }
                // Runs after any refocus, so the tapped tab's action happens for every valid
                // position.
                onTappedBottomNavigationItem(tabBarItemData, mMAActivity);
            }
            return true;
        });
    }

    /**
     * True only when the navigation view exists and the activity is one of the twelve card, login,
     * menu, scan and member-registration screens listed.
     */
    private boolean isMosTabBar(MAActivity activity) {
        if(activity.findViewById(R.id.ah_bottom_navigation) == null) {
            return false;
        }
        return activity instanceof MosCardActivity
                || activity instanceof MosCardDisplaySelectActivity
                || activity instanceof MosCardHistoryActivity
                || activity instanceof MosCardIssueActivity
                || activity instanceof MosCardListActivity
                || activity instanceof MosCardMigrationActivity
                || activity instanceof MosInputCardActivity
                || activity instanceof MosLoginActivity
                || activity instanceof MosMenuActivity
                || activity instanceof MosCardScanActivity
                || activity instanceof MosMemberRegisterActivity
                || activity instanceof MosConfirmCardRegisterActivity;
    }

    /**
     * Card screens use the order of the third configured tab when more than three tabs exist.
     * Otherwise, including card screens with three or fewer tabs, the activity's own tab order is
     * used. For example, five tabs whose third has order 3 give 3, which selects index 2.
     */
    private int getTabBarOrder(MAActivity activity) {
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
        if (isMosTabBar(activity) && tabBarItemDataList.size() > 3) {
            return tabBarItemDataList.get(TAB_ITEM_INDEX_MOS).getOrder();
        } else {
            return activity.getCurrentOrderOfTabBar();
        }
    }

    /**
     * Selects the first tab whose base window matches the current activity's window, then stops.
     * If none matches, only card screens are refocused to their chosen tab; other activities keep
     * the tapped tab highlighted.
     */
    private void repositionTabBarFocus(List<TabBarItemData> tabBarItemDataList) {
        for (TabBarItemData tabBarItemData2 : tabBarItemDataList) {
            if (mMAActivity.getWindowId().equals(tabBarItemData2.getBaseWindowId())) {
                if (null != mBottomNavigation) {
                    mBottomNavigation.setCurrentItem(tabBarItemData2.getOrder() - 1, false);
                }
                return;
            }
        }

        if (isMosTabBar(mMAActivity)) {
            mBottomNavigation.setCurrentItem(getTabBarOrder(mMAActivity) - 1, false);
        }
    }

    /**
     * Only hides the view; the items and the listener stay in place.
     */
    public void hideTabBar() {
        if(null != mBottomNavigation){
            mBottomNavigation.setVisibility(View.GONE);
        }
    }

    /**
     * タブバーにバッジ表示
     *
     * @param tabBarItem
     * @param badgeValue
     */
    private void showBadge(TabBarItemData tabBarItem, String badgeValue) {
        // The badge position is the tab's 1-based order minus one.
        if(null != mBottomNavigation && null != tabBarItem){
            mBottomNavigation.setNotification(badgeValue, tabBarItem.getOrder() - 1);
        }
    }
    /**
     * タブバーのバッジを非表示
     * @param tabBarItem
     */
    private void hideBadge(TabBarItemData tabBarItem) {
        if(null != mBottomNavigation && null != tabBarItem){
            mBottomNavigation.setNotification("", tabBarItem.getOrder() - 1);
        }
    }

    /**
     * 全タブバーのバッジを更新する
     */
    public void refreshAllTabBarBadge() {
        // Each tab's badge type picks which stored state decides its badge; tabs with no badge
        // type or an unknown one are left unchanged. Flag-based types show the literal text
        // label_batch_exist, and count-based types show the number.
        List<TabBarItemData> tabBarItemDataList = ModuleSettingManager.getInstance().getTabBarItemDataList();
        for (TabBarItemData tabBarItem : tabBarItemDataList) {
            String badgeType = tabBarItem.getBadge();
            if ("mycoupon".equals(badgeType)) {
                // マイクーポンバッジ処理
                boolean isShowBadge = false;
                // The coupon database is queried only when the user's download flag is not set.
                if(User.getInstance().isDLCoupon()) {
                    isShowBadge = true;
                } else   if(CommonCouponUtils.existsUnusedCouponsInDB(mMAActivity)) {
                    isShowBadge = true;
                }
                if(isShowBadge) {
                    showBadge(tabBarItem, LiteralManager.getInstance().getStr("label_batch_exist"));

                } else {
                    hideBadge(tabBarItem);
                }
            } else if ("benefits".equals(badgeType)) {
                // 特典バッジ
                if(PreferencesManager.getNewlyBenefitsFlag()) {
                    showBadge(tabBarItem, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItem);
                }
            } else if ("common_coupon".equals(badgeType)) {
                if (PreferencesManager.isCommonCouponBach()) {
                    showBadge(tabBarItem, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItem);
                }

            } else if ("pushbox".equals(badgeType)) {
                // プッシュボックスバッジ処理
                if(PreferencesManager.getNewlyPushHistoryFlag()) {
                    showBadge(tabBarItem, LiteralManager.getInstance().getStr("label_batch_exist"));
                } else {
                    hideBadge(tabBarItem);
                }

            } else if ("lastpos".equals(badgeType)) {
                int badgeNum = PreferencesManager.getLastPosBadgeNum();
                // A count of zero or below clears the badge; a count of 3 shows "3".
                if (badgeNum > 0) {
                    showBadge(tabBarItem, Integer.toString(badgeNum));
                } else {
                    hideBadge(tabBarItem);
                }

            } else if ("news".equals(badgeType)) {
                int badgeNum = PreferencesManager.getNewsBadgeNum();
                if (badgeNum > 0) {
                    showBadge(tabBarItem, Integer.toString(badgeNum));
                } else {
                    hideBadge(tabBarItem);
                }

            } else if ("favorite".equals(badgeType)) {
                int badgeNum = PreferencesManager.getFavoriteCount();
                if (badgeNum > 0) {
                    showBadge(tabBarItem, Integer.toString(badgeNum));
                } else {
                    hideBadge(tabBarItem);
                }
            }
        }
    }

    /**
     * Forces tinting again, then selects the tab at the item's order minus one; does nothing
     * before addTabBar has found the view.
     */
    public void setFocus(TabBarItemData tabBarItemData){
        LogUtil.d("TabBarController setFocus: " + tabBarItemData);
        if (null != mBottomNavigation) {
            mBottomNavigation.setForceTint(true);
            mBottomNavigation.setCurrentItem(tabBarItemData.getOrder() - 1, false);
        }
    }
}
