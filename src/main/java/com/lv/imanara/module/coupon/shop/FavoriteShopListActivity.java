/*
 * Lists the user's favorite shops and opens a shop's detail page on tap. The favorite ids are read
 * again in each onResume and sent to the shop detail API in one call. An empty id list, an API
 * error or a status other than ok all show the empty label instead of a list. Only one request is
 * live at a time, and it is cancelled when the activity is destroyed.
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
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiShopDetailResult;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observer;
import rx.Subscription;

/**
 * お気に入り店舗一覧（ウインドウ CF01）。<br>
 * お気に入り（FavoriteDao）の店舗を act=shop_detail で取得して並べ、選んだ店舗の詳細（Logic.transShopDetail）を開く。
 */
public class FavoriteShopListActivity extends MAActivity {

    private ListView mList;
    private TextView mEmptyText;
    private Subscription mSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.shop_list_activity);
        setToolbarTitleTextColor();
        addTabBar();
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(getStr("header_favorite_shop"));

        mList = findViewById(R.id.list);
        mEmptyText = findViewById(R.id.empty_text);
        mEmptyText.setText(getStr("label_no_favorite_shop"));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            // The adapter holds Shop items, so the clicked entry is cast back to Shop to get its
            // id.
            Shop shop = (Shop) parent.getItemAtPosition(position);
            HashMap<String, String> param = new HashMap<>();
            param.put("PARAM_KEY_SHOP_ID", shop.getShopId());
            new Logic(this).transShopDetail(param);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 詳細画面で削除・追加されたお気に入りを反映する
        List<String> favorites = User.getInstance().getFavoriteList(getApplicationContext());
        if (favorites == null || favorites.isEmpty()) {
            // No favorites means no API call; the list is cleared and the empty label is shown.
            showShops(null);
            return;
        }
        if (mSubscription != null) {
            // Cancels a request still running from an earlier resume so that an older answer
            // cannot replace a newer one.
            mSubscription.unsubscribe();
        }
        mSubscription = MaBaasApiUtil.execShopDetail(favorites, getWindowId(), getUserAgent(), new Observer<MaBaasApiShopDetailResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showShops(null);
            }

            @Override
            public void onNext(MaBaasApiShopDetailResult result) {
                // Failure handling is left to the shared checker, and the list is still reset
                // afterwards with whatever the result gives.
                MaBaasApiUtil.checkApiFailure(result, FavoriteShopListActivity.this, null);
                showShops(result != null && "ok".equals(result.stat) ? result.getShopList() : null);
            }
        }, cause -> cause);
    }

    private void showShops(List<Shop> shopList) {
        List<Shop> shops = shopList == null ? new ArrayList<>() : shopList;
        mList.setAdapter(new ShopListAdapter(this, shops));
        // The empty label shows exactly when the new adapter has no shops.
        mEmptyText.setVisibility(shops.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
