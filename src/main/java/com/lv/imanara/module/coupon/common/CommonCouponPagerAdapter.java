/*
 * Supplies one page per category: a downloaded-coupons fragment for the download tab and a
 * category list fragment for every other tab. The connected flag is read only when each fragment
 * is created, so it must be set before the pages are built.
 */
package com.lv.imanara.module.coupon.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 共通クーポン一覧のタブ。取得済みタブは CommonCouponDownloadedListFragment、ほかはカテゴリ毎の CommonCouponListFragment。
 */
public class CommonCouponPagerAdapter extends FragmentStatePagerAdapter {

    private List<CommonCouponCategory> mCommonCouponCategoryList;
    /** フラグメントがクーポンをサーバーから取り直すか（取得済みのリポジトリを使う時は false） */
    private boolean mConnected;

    public CommonCouponPagerAdapter(FragmentManager fm, List<CommonCouponCategory> commonCouponCategoryList) {
        super(fm);
        mCommonCouponCategoryList = commonCouponCategoryList;
    }

    public void setConnected(boolean connected) {
        mConnected = connected;
    }

    public void setCommonCouponCategoryList(List<CommonCouponCategory> commonCouponCategoryList) {
        mCommonCouponCategoryList = commonCouponCategoryList;
    }

    /**
     * 表示中のフラグメントをすべて破棄する（カテゴリが変わった時に作り直すため）
     */
    public void destroyAllItem(ViewPager viewPager) {
        startUpdate(viewPager);
        for (int i = 0; i < getCount(); i++) {
            // instantiateItem returns the page already held for this position, or builds one, so
            // that destroyItem can remove it; the removals are committed in finishUpdate.
            destroyItem(viewPager, i, instantiateItem(viewPager, i));
        }
        finishUpdate(viewPager);
    }

    @Override
    public Fragment getItem(int position) {
        CommonCouponCategory category = mCommonCouponCategoryList.get(position);
        if (category.isDownloadCategory()) {
            return CommonCouponDownloadedListFragment.newInstance();
        }
        return CommonCouponListFragment.newInstance(category, mConnected);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages after the
        // category list changes.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return mCommonCouponCategoryList == null ? 0 : mCommonCouponCategoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Assumes a non-null list and a position inside it.
        return mCommonCouponCategoryList.get(position).getName();
    }
}
