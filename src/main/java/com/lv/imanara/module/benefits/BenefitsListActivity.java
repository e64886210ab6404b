/*
 * Shows benefits as swipeable pages, one page per category held by the benefit repository
 * singleton, with a tab strip bound to the pager. The category list is read from the repository
 * when the screen is created and again on every resume, then pushed into the pager adapter, and
 * the adapter is refreshed with notifyDataSetChanged. A full fetch requested by a page rebuilds
 * the adapter the same way. The open page index survives pause and recreation through
 * viewPagerCurrent and the saved-state bundle, and pending repository work is cancelled on pause.
 */
package com.lv.imanara.module.benefits;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.maapi.result.entity.BenefitData;
import com.dortalor.R;

import java.util.HashMap;
import java.util.List;

public class BenefitsListActivity extends MAActivity implements BenefitsListFragment.OnListFragmentInteractionListener{

    /**
     * Bundle keys for the pager adapter's saved state and the selected page index; both are
     * written in onSaveInstanceState and read back in onCreateCalled and onRestoreInstanceState.
     */
    private static final String INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER = "INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER";
    private static final String INSTANCESTATE_KEY_VIEWPAGER_CURRENT = "INSTANCESTATE_KEY_VIEWPAGER_CURRENT";
    private BenefitsListSectionsPagerAdapter mBenefitsListSectionsPagerAdapter;
    private ViewPager mViewPager;
    /**
     * Page to select after setup. It starts at 0 (the first tab), is overwritten from the bundle
     * on recreation, and is captured again in onPause.
     */
    private int viewPagerCurrent = 0;

    private static final String SCREEN_NAME = "汎用コンテンツ一覧";
    private List<BenefitCategory> mBenefitCategoryList;

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.benefitslist_activity);
        addTabBar();
        setToolbarTitleTextColor();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        String title = getStr("benefits_list_title");
        // The module's configured string takes precedence; only when it is null or empty does the
        // title come from the launching intent's "navbarTitle" extra.
        if(title == null || title.length() <=0) title = getIntent().getStringExtra("navbarTitle");
        toolbar.setTitle(title);

        // In simple mode the tab strip is hidden. Otherwise the toolbar scrolls off with the
        // content and returns on any downward scroll; the cast requires the toolbar to sit
        // directly inside an AppBarLayout.
        if(ModuleSettingManager.getInstance().getModuleSetting("benefitslist").getBoolean("use_simple_benefits")) {
            TabLayout tabLayout = findViewById(R.id.tabs);
            tabLayout.setVisibility(View.GONE);
        } else {
            AppBarLayout.LayoutParams param = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
            param.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
        }

        mBenefitCategoryList = BenefitRepositoryImpl.getInstance(this).getCategoryList();

        // The adapter is built from the category list just read, so every category becomes one
        // page.
        mBenefitsListSectionsPagerAdapter = new BenefitsListSectionsPagerAdapter(getSupportFragmentManager(), mBenefitCategoryList);

        mViewPager = findViewById(R.id.container);
        mViewPager.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mViewPager.setAdapter(mBenefitsListSectionsPagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        tabLayout.setTabTextColors(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB), CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        tabLayout.setSelectedTabIndicatorColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // Binding the tabs to the pager creates one tab per adapter page, titled from the
        // adapter's page titles.
        tabLayout.setupWithViewPager(mViewPager);

        // Restoring the adapter and the index before setCurrentItem below makes a recreated screen
        // reopen the same tab. Without a bundle, page 0 is selected.
        if (savedInstanceState != null) {
            LogUtil.d("BenefitsListActivity onCreateCalled savedInstanceState not null");
            mBenefitsListSectionsPagerAdapter.restoreState(savedInstanceState.getParcelable(INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER), getClassLoader());
            viewPagerCurrent = savedInstanceState.getInt(INSTANCESTATE_KEY_VIEWPAGER_CURRENT);
        }
        LogUtil.d("BenefitsListActivity onCreateCalled mViewPagerCurrent:" + mViewPager.getCurrentItem());
        mViewPager.setCurrentItem(viewPagerCurrent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("BenefitsListActivity onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        mBenefitsListSectionsPagerAdapter.restoreState(savedInstanceState.getParcelable(INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER), getClassLoader());
        mViewPager.setCurrentItem(savedInstanceState.getInt(INSTANCESTATE_KEY_VIEWPAGER_CURRENT));
    }

    @Override
    public void onSeeDetail(BenefitData item) {
        BenefitsUtil.seeDetail(this, item);
    }

    @Override
    public void onSearchShopAndAddToFavoriteButtonClick() {
        Logic logic = new Logic(this);
        logic.transMap(new HashMap<>());
    }

    @Override
    public void onFetchAllButtonClick() {
        // On success, existing page fragments are removed with destroyAllItem before the new
        // category list is set, so notifyDataSetChanged rebuilds the pages from fresh data. On
        // failure the current pages stay unchanged.
        BenefitRepositoryImpl.getInstance(this).fetchAll(isSuccess -> {
            if(isSuccess) {
                mBenefitsListSectionsPagerAdapter.destroyAllItem(mViewPager);

                mBenefitCategoryList = BenefitRepositoryImpl.getInstance(BenefitsListActivity.this).getCategoryList();
                mBenefitsListSectionsPagerAdapter.setmBenefitCategoryList(mBenefitCategoryList);
                mBenefitsListSectionsPagerAdapter.notifyDataSetChanged();
            }
        }, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendIfNeededCustomScreen(getApplicationContext(), SCREEN_NAME, "benefits_list");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page index is captured before leaving, and in-flight repository work is cancelled so
        // its callbacks do not arrive while the screen is paused.
        viewPagerCurrent = mViewPager.getCurrentItem();
        BenefitRepositoryImpl.getInstance(BenefitsListActivity.this).cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on each resume so pages reflect any repository changes made while
        // this screen was hidden.
        mBenefitCategoryList = BenefitRepositoryImpl.getInstance(BenefitsListActivity.this).getCategoryList();
        mBenefitsListSectionsPagerAdapter.setmBenefitCategoryList(mBenefitCategoryList);
        mBenefitsListSectionsPagerAdapter.notifyDataSetChanged();

        // The newest release date is stored as the last-seen update time and the new-benefits flag
        // is cleared. The tab badges are then refreshed so they reflect that the benefits were
        // viewed.
        PreferencesManager.setLastAppBenefitsUpdateDate(MADateTimeUtil.convertToJSTyyyyMMddHHmmss(BenefitRepositoryImpl.getInstance(this).getLatestBenefitReleaseDate()));
        PreferencesManager.setNewlyBenefitsFlag(false);
        this.tabBarController.refreshAllTabBarBadge();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        LogUtil.d("BenefitsListActivity onSaveInstanceState");
        super.onSaveInstanceState(savedInstanceState);

        // Each key is written only if its object exists. A missing page key makes getInt return 0
        // in onCreateCalled, so the first tab opens.
        if(mViewPager != null) savedInstanceState.putInt(INSTANCESTATE_KEY_VIEWPAGER_CURRENT, mViewPager.getCurrentItem());
        if(mBenefitsListSectionsPagerAdapter != null) savedInstanceState.putParcelable(INSTANCESTATE_BENEFITS_LIST_SECTIONS_PAGER_ADAPTER, mBenefitsListSectionsPagerAdapter.saveState());
    }
}
