/*
 * Supplies one BenefitsListFragment per category as a ViewPager page, titled with the category
 * name. getItemPosition always returns POSITION_NONE, so after notifyDataSetChanged every page is
 * rebuilt from the current list. destroyAllItem removes the existing fragments so that a new
 * category list can replace them.
 */
package com.lv.imanara.module.benefits;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * お得一覧のタブ（カテゴリ毎の BenefitsListFragment）
 */
public class BenefitsListSectionsPagerAdapter extends FragmentStatePagerAdapter {

    private List<BenefitCategory> mBenefitCategoryList;

    public BenefitsListSectionsPagerAdapter(FragmentManager fm, List<BenefitCategory> benefitCategoryList) {
        super(fm);
        mBenefitCategoryList = benefitCategoryList;
    }

    /**
     * Does not notify the ViewPager by itself.
     */
    public void setmBenefitCategoryList(List<BenefitCategory> benefitCategoryList) {
        mBenefitCategoryList = benefitCategoryList;
    }

    /**
     * 表示中のフラグメントをすべて破棄する（カテゴリが変わった時に作り直すため）
     */
    public void destroyAllItem(ViewPager viewPager) {
        // startUpdate and finishUpdate bracket the removals, and finishUpdate commits the fragment
        // transaction. instantiateItem returns the fragment already at a position or creates one,
        // so destroyItem always has a fragment to remove.
        startUpdate(viewPager);
        for (int i = 0; i < getCount(); i++) {
            Object item = instantiateItem(viewPager, i);
            destroyItem(viewPager, i, item);
        }
        finishUpdate(viewPager);
    }

    @Override
    public Fragment getItem(int position) {
        return BenefitsListFragment.newInstance(position, mBenefitCategoryList.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list shows no tabs.
        return mBenefitCategoryList == null ? 0 : mBenefitCategoryList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mBenefitCategoryList.get(position).getName();
    }
}
