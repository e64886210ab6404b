/*
 * Shows menu items passed in the intent as a swipeable pager, starting at the "POSITION" extra
 * (default 0). Each selected page sets the toolbar title to that item's name and sends a
 * VIEWED_GALLERY_ITEM event with its id. The screen view itself is sent from onStart.
 */
package com.lv.imanara.module.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.maapi.result.entity.AbstractMenuData;
import com.dortalor.R;

import java.util.ArrayList;

public class GalleryDetailActivity extends MAActivity {

    private static final String SCREEN_NAME = "商品詳細";
    private ArrayList<AbstractMenuData> mMenuList;

    public static final String EXTRA_KEY_MENU_LIST = "MENU_LIST";

    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        setContentView(R.layout.menu_detail_activity);

        setToolbarTitleTextColor();

        Intent intent = getIntent();

        int position = intent.getIntExtra("POSITION", 0);
        // The list arrives as a Parcelable extra and is indexed by page number below, so it must
        // hold an item at the start position.
        mMenuList = intent.getParcelableArrayListExtra(EXTRA_KEY_MENU_LIST);

        GalleryDetailAdapter galleryDetailAdapter = new GalleryDetailAdapter(GalleryDetailActivity.this, mMenuList);


        //背景色設定
        View llMenuDetail = findViewById(R.id.base_liner_menu_detail);
        llMenuDetail.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));

        ViewPager viewPager = findViewById(R.id.menu_detail_view_pager);
        viewPager.setAdapter(galleryDetailAdapter);
        // The listener is attached before setCurrentItem so that moving to a non-zero start page
        // runs onPageSelected for that page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                initItemText(i);

                GoogleAnalyticsUtil.send(getApplicationContext(), "VIEWED_GALLERY_ITEM", mMenuList.get(i).getId());
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        viewPager.setCurrentItem(position);
        // Sets the title directly, since selecting page 0 on a fresh pager fires no
        // onPageSelected.
        initItemText(position);

        // A start of 0 fires no page-selected callback, so the view event is sent here. Other
        // starts are logged by the listener, which keeps them from being sent twice.
        if (position == 0) {
            GoogleAnalyticsUtil.send(getApplicationContext(), "VIEWED_GALLERY_ITEM", mMenuList.get(position).getId());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    private void initItemText(int position) {
        AbstractMenuData menuData = mMenuList.get(position);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(menuData.getMenuName());
    }
}
