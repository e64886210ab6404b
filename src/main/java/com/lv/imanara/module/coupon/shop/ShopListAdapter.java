/*
 * Renders each Shop as a row showing its name, its address and, when the shop has a distance, that
 * distance. ShopListActivity uses it for its results.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dortalor.R;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;

import java.util.List;

/**
 * 店舗一覧・お気に入り店舗一覧の行（店舗名、住所、現在地からの距離）
 */
class ShopListAdapter extends ArrayAdapter<Shop> {

    ShopListAdapter(Context context, List<Shop> shops) {
        // Resource 0 is passed because getView inflates rowdata_shop_item itself and never relies
        // on the superclass to create rows.
        super(context, 0, shops);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is offered, so every field below must be set on each call
        // or values from another shop would remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.rowdata_shop_item, parent, false);
        Shop shop = getItem(position);
        TextView name = view.findViewById(R.id.shop_name_text);
        TextView address = view.findViewById(R.id.shop_address_text);
        TextView distance = view.findViewById(R.id.shop_distance_text);
        name.setText(shop.getCompanyName());
        name.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        address.setText(shop.getAddress());
        address.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
        // A null or empty distance hides the view and clears its text, so a reused row keeps no
        // old distance.
        distance.setText(TextUtils.isEmpty(shop.getDistance()) ? null : shop.getDistanceForPresentation());
        distance.setVisibility(TextUtils.isEmpty(shop.getDistance()) ? View.GONE : View.VISIBLE);
        return view;
    }
}
