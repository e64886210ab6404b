/*
 * Shows one shop on a map with a marker, choosing the shop from User according to the target extra
 * the caller sets. Tapping the marker's info window opens the shop detail screen. The shop is
 * resolved once in onCreateCalled and kept in mShop, and onMapReady uses it later, asynchronously.
 * The MapView needs each activity lifecycle call passed on to it, which the overrides below do.
 */
package com.lv.imanara.module.coupon.shop;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.MapUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

import java.util.HashMap;

/**
 * 店舗の地図（ウインドウ CS05、Google Maps）。<br>
 * Logic.transShopMap / transMyCouponMap / transCheckPointMap が PARAM_KEY_SHOW_MAP_TARGET で示す店舗
 * （選択中の店舗、選択中の取得済みクーポンの店舗、選択中のチェックポイント）にピンを立てて表示する。
 * 店舗のピンの吹き出しから店舗詳細（Logic.transShopDetail）を開く。
 */
public class ShopMapActivity extends MAActivity {

    private MapView mMapView;
    /**
     * Null when User has no selection of the requested kind; the map then shows no marker, and the
     * toolbar uses the default title.
     */
    private Shop mShop;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.shop_map_activity);
        setToolbarTitleTextColor();
        addTabBar();

        String target = getIntent().getStringExtra(Logic.PARAM_KEY_SHOW_MAP_TARGET);
        // Any target other than the two named here, including a missing extra, falls back to the
        // selected shop.
        if ("SHOW_MAP_TARGET_SELECTED_DOWNLOADED_COUPON".equals(target)) {
            mShop = User.getInstance().getSelectedDownloadedCoupon(this);
        } else if ("SHOW_MAP_TARGET_SELECTED_CHECKPOINT".equals(target)) {
            mShop = User.getInstance().getSelectedCheckPoint(this);
        } else {
            mShop = User.getInstance().getSelectedShopEntity(this);
        }
        ((Toolbar) findViewById(R.id.tool_bar)).setTitle(mShop != null ? mShop.getCompanyName() : getStr("header_shop_map"));

        mMapView = findViewById(R.id.map_view);
        // The MapView must receive onCreate with the saved state before getMapAsync is called.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(this::onMapReady);
    }

    private void onMapReady(GoogleMap map) {
        if (mShop == null) {
            return;
        }
        LatLng position = new LatLng(MapUtil.toDouble(mShop.getShopGpsLat()), MapUtil.toDouble(mShop.getShopGpsLon()));
        map.addMarker(new MarkerOptions().position(position).title(mShop.getCompanyName()).snippet(mShop.getAddress()));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(position, MapUtil.SHOP_DETAIL_MAP_DEFAULT_ZOOM_LEVEL));
        map.setOnInfoWindowClickListener(marker -> {
            // When the shop has no id, tapping the info window does nothing.
            if (TextUtils.isEmpty(mShop.getShopId())) {
                return;
            }
            HashMap<String, String> param = new HashMap<>();
            param.put("PARAM_KEY_SHOP_ID", mShop.getShopId());
            new Logic(this).transShopDetail(param);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mMapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        // Pause and stop reach the MapView before the superclass, the reverse of start and resume,
        // where the superclass runs first.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mMapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView save its own state into the same bundle that is later passed back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }
}
