/*
 * Lets the user pick a municipality within a prefecture for the shop search and writes it into the
 * temporary search condition. The prefecture id comes from the intent. The municipality list is
 * fetched from the API into mMunicipalities and shown below a fixed "all municipalities" row at
 * position 0. A tap on any row updates the temporary condition, sets RESULT_OK and finishes, and
 * ShopSearchPrefectureInputActivity waits for that result.
 */
package com.lv.imanara.module.coupon.shop;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiMunicipalityListResult;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 店舗検索の市区町村選択（ウインドウ CS08）。<br>
 * 都道府県の市区町村（act=municipality_list）から選んだもの（先頭は「すべての市区町村」）を一時検索条件に入れて閉じる。
 */
public class ShopSearchMunicipalityInputActivity extends MAActivity {

    /**
     * Carries the prefecture id; ShopSearchPrefectureInputActivity fills it with the chosen
     * prefecture's value.
     */
    public static final String EXTRA_KEY_PREFECTURE_ID = "EXTRA_KEY_PREFECTURE_ID";

    /**
     * Holds the fetched municipalities in display order, one position behind the list rows because
     * of the leading "all" row.
     */
    private final List<MaBaasApiMunicipalityListResult.Municipality> mMunicipalities = new ArrayList<>();
    private Subscription mSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.shop_list_activity);
        setToolbarTitleTextColor();
        addTabBar();
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getStr("header_municipality"));

        ListView list = findViewById(R.id.list);
        list.setOnItemClickListener((parent, view, position, id) -> {
            ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            // Position 0 clears the municipality so the search covers the whole prefecture;
            // position n maps to mMunicipalities[n - 1], so the third row (position 2) selects the
            // second fetched municipality.
            if (position == 0) {
                condition.setMunicipality(null, null);
            } else {
                MaBaasApiMunicipalityListResult.Municipality municipality = mMunicipalities.get(position - 1);
                condition.setMunicipality(municipality.municipalityId, municipality.municipalityName);
            }
            // The condition is written back explicitly after it is changed.
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);
            setResult(Activity.RESULT_OK);
            finish();
        });

        mSubscription = MaBaasApiUtil.execMunicipalityList(getIntent().getStringExtra(EXTRA_KEY_PREFECTURE_ID), getWindowId(), getUserAgent(),
                new Observer<MaBaasApiMunicipalityListResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list still appears with only the "all" row, so the user can
                        // still choose the whole prefecture.
                        showMunicipalities(list);
                    }

                    @Override
                    public void onNext(MaBaasApiMunicipalityListResult result) {
                        MaBaasApiUtil.checkApiFailure(result, ShopSearchMunicipalityInputActivity.this, null);
                        // Entries are added only from an "ok" result with a non-null list;
                        // otherwise only the "all" row is shown.
                        if (result != null && "ok".equals(result.stat) && result.municipalityList != null) {
                            mMunicipalities.addAll(result.municipalityList);
                        }
                        showMunicipalities(list);
                    }
                }, cause -> cause);
    }

    private void showMunicipalities(ListView list) {
        // Rebuilds the names from scratch with the "all" label first, matching the position offset
        // used in the click listener.
        List<String> names = new ArrayList<>();
        names.add(getStr("label_all_municipality"));
        for (MaBaasApiMunicipalityListResult.Municipality municipality : mMunicipalities) {
            names.add(municipality.municipalityName);
        }
        list.setAdapter(new ArrayAdapter<>(this, R.layout.rowdata_category, R.id.category_text, names));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops the API response from being delivered to this screen after it is
        // destroyed.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
