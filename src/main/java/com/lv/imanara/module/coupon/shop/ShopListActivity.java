/*
 * Shows a list of shops and opens the shop detail screen for the tapped row. The shops are either
 * those tied to a benefit passed in the intent or the result of the current search condition
 * around the user's location. onCreateCalled takes one of two fetch paths: with
 * EXTRA_KEY_BENEFIT_ID it calls the shop list API directly and returns; otherwise it uses a
 * ShopSearchExecutor. Both paths end in showShops, which fills in distances and installs a new
 * ShopListAdapter. onDestroy stops whichever request was started.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.logic.ShopSearchExecutor;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopListResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * 店舗一覧（ウインドウ CS06）。<br>
 * 現在の検索条件（ShopSearchConditionUtil）と現在地で店舗を検索（ShopSearchExecutor、act=new_shop_list）し、
 * 選んだ店舗の詳細（Logic.transShopDetail）を開く。お得（EXTRA_KEY_BENEFIT_ID）からはそのお得の店舗（act=shop_list）を表示する。
 */
public class ShopListActivity extends MAActivity {

    /**
     * Set only on the search path; it stays null on the benefit path, which is why onDestroy
     * checks it.
     */
    private ShopSearchExecutor mShopSearchExecutor;
    /**
     * Set only on the benefit path.
     */
    private Subscription mSubscription;
    private ListView mList;
    private TextView mEmptyText;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.shop_list_activity);
        setToolbarTitleTextColor();
        addTabBar();
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getStr("header_shop_list"));

        mList = findViewById(R.id.list);
        mEmptyText = findViewById(R.id.empty_text);
        mEmptyText.setText(getStr("label_no_shop"));
        // The list's items are Shop objects from ShopListAdapter, so the cast holds; only the shop
        // id is passed on to Logic.
        mList.setOnItemClickListener((parent, view, position, id) -> {
            Shop shop = (Shop) parent.getItemAtPosition(position);
            HashMap<String, String> param = new HashMap<>();
            param.put("PARAM_KEY_SHOP_ID", shop.getShopId());
            new Logic(this).transShopDetail(param);
        });

        ShopSearchCondition condition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        // Can be null; the benefit request then sends null coordinates, and showShops skips the
        // distance step.
        LVLocation location = User.getInstance().getCurrentLocation();
        String benefitId = getIntent().getStringExtra("EXTRA_KEY_BENEFIT_ID");
        // A benefit id selects the benefit path, which ends in return, so the executor search
        // below never runs.
        if (benefitId != null) {
            // execShopList の引数は順に a_lat, a_lon, n_range, ... n_offset, n_limit, ... n_benefit_id, n_benefit_type を送る
            mSubscription = MaBaasApiUtil.execShopList(location == null ? null : location.getLat(), location == null ? null : location.getLon(), 0,
                    null, null, null, null, null, 0, ShopSearchCondition.SHOP_SEARCH_LIMIT, null, null, null, null,
                    benefitId, getIntent().getStringExtra("EXTRA_KEY_BENEFIT_TYPE"), getWindowId(), getUserAgent(), new Observer<MaBaasApiShopListResult>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failed request still updates the screen, showing the empty label
                            // instead of leaving the list blank.
                            showShops(null, location);
                        }

                        @Override
                        public void onNext(MaBaasApiShopListResult result) {
                            MaBaasApiUtil.checkApiFailure(result, ShopListActivity.this, null);
                            // Only a result whose stat is "ok" gives shops; a null result or any
                            // other stat is shown as an empty list after checkApiFailure has been
                            // given the result.
                            showShops(result != null && "ok".equals(result.stat) ? result.getShopList() : null, location);
                        }
                    }, cause -> cause);
            return;
        }
        mShopSearchExecutor = new ShopSearchExecutor(this);
        // Fetches from offset 0 with the same limit as the benefit path and uses the condition's
        // keyword; the request id passed to the callback is not used.
        mShopSearchExecutor.fetch(location, 0, condition, ShopSearchCondition.SHOP_SEARCH_LIMIT, 0, condition.getKeyword(), null, 0,
                (shopList, requestId) -> showShops(shopList, location));
    }

    private void showShops(List<Shop> shopList, LVLocation location) {
        // A null list becomes an empty one, so a failure and a zero-result search both end with
        // the empty label.
        List<Shop> shops = shopList == null ? new ArrayList<>() : shopList;
        if (location != null) {
            for (Shop shop : shops) {
                // Distances are stored on the Shop objects themselves before the adapter is built;
                // with no location this step is skipped.
                shop.calculateDistance(location.getLatToDouble(), location.getLonToDouble());
            }
        }
        mList.setAdapter(new ShopListAdapter(this, shops));
        mEmptyText.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Either field can be null, depending on which path onCreateCalled took.
        if (mShopSearchExecutor != null) {
            mShopSearchExecutor.stop();
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
