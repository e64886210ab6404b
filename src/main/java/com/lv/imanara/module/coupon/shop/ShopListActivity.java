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
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ShopSearchCondition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 店舗一覧（ウインドウ CS06）。<br>
 * 現在の検索条件（ShopSearchConditionUtil）と現在地で店舗を検索（ShopSearchExecutor、act=new_shop_list）し、
 * 選んだ店舗の詳細（Logic.transShopDetail）を開く。
 */
public class ShopListActivity extends MAActivity {

    private ShopSearchExecutor mShopSearchExecutor;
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
        mList.setOnItemClickListener((parent, view, position, id) -> {
            Shop shop = (Shop) parent.getItemAtPosition(position);
            HashMap<String, String> param = new HashMap<>();
            param.put("PARAM_KEY_SHOP_ID", shop.getShopId());
            new Logic(this).transShopDetail(param);
        });

        ShopSearchCondition condition = ShopSearchConditionUtil.getCurrentShopSearchCondition();
        LVLocation location = User.getInstance().getCurrentLocation();
        mShopSearchExecutor = new ShopSearchExecutor(this);
        mShopSearchExecutor.fetch(location, 0, condition, ShopSearchCondition.SHOP_SEARCH_LIMIT, 0, condition.getKeyword(), null, 0,
                (shopList, requestId) -> showShops(shopList, location));
    }

    private void showShops(List<Shop> shopList, LVLocation location) {
        List<Shop> shops = shopList == null ? new ArrayList<>() : shopList;
        if (location != null) {
            for (Shop shop : shops) {
                shop.calculateDistance(location.getLatToDouble(), location.getLonToDouble());
            }
        }
        mList.setAdapter(new ShopListAdapter(this, shops));
        mEmptyText.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mShopSearchExecutor != null) {
            mShopSearchExecutor.stop();
        }
        super.onDestroy();
    }
}
