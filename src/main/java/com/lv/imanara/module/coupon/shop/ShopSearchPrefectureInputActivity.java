/*
 * First step of choosing a search area: lists the prefectures from a module setting list, stores
 * the chosen one in the temporary search condition, then opens ShopSearchMunicipalityInputActivity
 * for a result. When that screen returns RESULT_OK, this one also returns RESULT_OK and finishes,
 * so the caller gets one result for the two-step choice. Backing out of the municipality screen
 * leaves this list open.
 */
package com.lv.imanara.module.coupon.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.IfListName;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * 店舗検索の都道府県選択（ウインドウ CS07）。<br>
 * 選んだ都道府県を一時検索条件に入れ、その市区町村選択（CS08）へ進む。市区町村が決まったら RESULT_OK で閉じる。
 */
public class ShopSearchPrefectureInputActivity extends MAActivity {

    /**
     * Identifies the municipality screen's result in onActivityResult.
     */
    private static final int REQUEST_CODE_MUNICIPALITY = 1;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.shop_list_activity);
        setToolbarTitleTextColor();
        addTabBar();
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getStr("header_prefecture"));

        // The names are built in the same order as prefectures, so one list position indexes both.
        List<ModuleSettingListItem> prefectures = ModuleSettingManager.getList(IfListName.LIST_NAME_SHOP_SEARCH_PREFECTURE);
        List<String> names = new ArrayList<>();
        for (ModuleSettingListItem prefecture : prefectures) {
            names.add(prefecture.getName());
        }
        ListView list = findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<>(this, R.layout.rowdata_category, R.id.category_text, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ModuleSettingListItem prefecture = prefectures.get(position);
            ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            condition.setupPrefecture(prefecture.getValue(), prefecture.getName());
            // Clears any municipality left from an earlier choice, which could belong to another
            // prefecture; the temporary condition then covers the whole prefecture even if the
            // user backs out of the next screen.
            condition.setMunicipality(null, null);
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);

            Intent intent = new Intent(this, ShopSearchMunicipalityInputActivity.class);
            // The prefecture's value is passed on as the id the municipality list is requested
            // for.
            intent.putExtra(ShopSearchMunicipalityInputActivity.EXTRA_KEY_PREFECTURE_ID, prefecture.getValue());
            startActivityForResult(intent, REQUEST_CODE_MUNICIPALITY);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a back press on the municipality screen, leaves this screen
        // open for another choice.
        if (requestCode == REQUEST_CODE_MUNICIPALITY && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
