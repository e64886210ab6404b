/*
 * Collects shop search conditions into a temporary condition kept by the search condition utility,
 * and copies it to the current condition only when search is pressed. Three rows open the keyword
 * screen, the prefecture screen and a multi-select list of shop search tags. Each row shows its
 * part of the temporary condition, or a no-condition label. The tag selection is written into the
 * temporary condition here, and showCondition refreshes the rows after every returned screen.
 * Edits that are not confirmed with search leave the current condition unchanged.
 */
package com.lv.imanara.module.coupon.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.telralor.mosburger.shop.activity.SelectShopSearchMultiConditionActivity;
import jp.co.telralor.mosburger.shop.activity.ShopSearchKeywordInputActivity;
import jp.co.telralor.mosburger.shop.api.entity.result.ShopSearchTag;
import jp.co.telralor.mosburger.shop.manager.ShopSearchTagListManager;
import jp.co.telralor.mosburger.shop.model.view.SearchShopMultiConditionModel;

/**
 * 店舗検索（ウインドウ CS01）。<br>
 * キーワード（ShopSearchKeywordInputActivity）、エリア（都道府県 CS07 → 市区町村 CS08）、こだわり条件
 * （店舗検索タグ、SelectShopSearchMultiConditionActivity）を一時検索条件に集め、検索ボタンで現在の検索条件にして
 * 店舗一覧（Logic.transShopList）を開く。
 */
public class CouponMainActivity extends MAActivity {

    private static final int REQUEST_CODE_KEYWORD = 1;
    private static final int REQUEST_CODE_AREA = 2;
    private static final int REQUEST_CODE_SERVICE = 3;

    private TextView mKeywordText;
    private TextView mAreaText;
    private TextView mServiceText;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.coupon_main_activity);
        setToolbarTitleTextColor();
        addTabBar();
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getStr("header_shop_search"));

        // 条件画面から戻ったのでなければ、現在の検索条件から始める
        User user = User.getInstance();
        // When the flag is set, the temporary condition is left as it was, so selections made
        // before leaving for a condition screen are kept.
        if (!user.getSavedCurrentStateOfShopSearchConditionView()) {
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(ShopSearchConditionUtil.getCurrentShopSearchCondition());
        }

        mKeywordText = findViewById(R.id.keyword_text);
        mKeywordText.setOnClickListener(v ->
                startActivityForResult(new Intent(this, ShopSearchKeywordInputActivity.class), REQUEST_CODE_KEYWORD));
        mAreaText = findViewById(R.id.area_text);
        mAreaText.setOnClickListener(v ->
                startActivityForResult(new Intent(this, ShopSearchPrefectureInputActivity.class), REQUEST_CODE_AREA));
        mServiceText = findViewById(R.id.service_text);
        mServiceText.setOnClickListener(v -> {
            // The tag list is requested from the server only while it is empty, and selectService
            // is passed to that request as its callback.
            if (ShopSearchTagListManager.getInstance().getSearchShopTagList().isEmpty()) {
                ShopSearchTagListManager.getInstance().requestShopSearchTag(this, this::selectService);
            } else {
                selectService();
            }
        });
        Button searchButton = findViewById(R.id.search_button);
        searchButton.setText(getStr("button_shop_search"));
        searchButton.setOnClickListener(v -> {
            // The temporary condition is copied over the current one first, and then the shop list
            // opens with an empty parameter map.
            ShopSearchConditionUtil.overwriteCurrentShopSearchConditionByTemporaryShopSearchCondition();
            new Logic(this).transShopList(new HashMap<>());
        });
        showCondition();
    }

    /** こだわり条件（店舗検索タグ）を複数選択で選ぶ */
    private void selectService() {
        // Tags whose id is a key of the temporary service map start out checked, so reopening the
        // list shows the earlier choice.
        Map<String, String> selected = ShopSearchConditionUtil.getTemporaryShopSearchCondition().getService();
        ArrayList<SearchShopMultiConditionModel> list = new ArrayList<>();
        for (ShopSearchTag tag : ShopSearchTagListManager.getInstance().getSearchShopTagList()) {
            list.add(new SearchShopMultiConditionModel(tag.getShopSearchTagId(), tag.getTagName(), tag.getImagePath(),
                    R.drawable.empty, selected.containsKey(tag.getShopSearchTagId())));
        }
        Intent intent = new Intent(this, SelectShopSearchMultiConditionActivity.class);
        intent.putExtra(SelectShopSearchMultiConditionActivity.EXTRA_KEY_TITLE, getStr("label_search_service"));
        intent.putExtra(SelectShopSearchMultiConditionActivity.EXTRA_KEY_ALLOW_MULTI_SELECTION, true);
        intent.putParcelableArrayListExtra(SelectShopSearchMultiConditionActivity.EXTRA_KEY_LIST, list);
        startActivityForResult(intent, REQUEST_CODE_SERVICE);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the tag selection is applied here; for other request codes, a non-OK result or
        // missing data, only the rows are redrawn.
        if (requestCode == REQUEST_CODE_SERVICE && resultCode == Activity.RESULT_OK && data != null) {
            HashMap<String, String> result = (HashMap<String, String>) data.getSerializableExtra(SelectShopSearchMultiConditionActivity.EXTRA_KEY_RESULT);
            ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
            // setService is called with nulls first, and then each id and name pair from the
            // result is passed in one entry at a time.
            condition.setService(null, null);
            for (Map.Entry<String, String> service : result.entrySet()) {
                condition.setService(service.getKey(), service.getValue());
            }
            ShopSearchConditionUtil.setTemporaryShopSearchCondition(condition);
        }
        // Runs for every request and result so the rows always match the temporary condition on
        // return.
        showCondition();
    }

    private void showCondition() {
        ShopSearchCondition condition = ShopSearchConditionUtil.getTemporaryShopSearchCondition();
        String none = getStr("label_no_condition");
        // An empty keyword, area or tag name falls back to the no-condition label, so a row reads
        // as its label, a full-width colon, then that fallback.
        mKeywordText.setText(getStr("label_search_keyword") + "：" + (TextUtils.isEmpty(condition.getKeyword()) ? none : condition.getKeyword()));
        String area = condition.getPrefectureAndMunicipalityName();
        mAreaText.setText(getStr("label_search_area") + "：" + (TextUtils.isEmpty(area) ? none : area));
        String service = condition.getServiceName();
        mServiceText.setText(getStr("label_search_service") + "：" + (TextUtils.isEmpty(service) ? none : service));
    }
}
