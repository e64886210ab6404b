/*
 * Lists the shop coupons the user has downloaded and opens the tapped one in the coupon detail
 * screen. onCreateCalled builds the layout, the toolbar title and a vertical RecyclerView.
 * onResume calls User.checkMyCoupon, reads the downloaded list and installs a fresh adapter each
 * time, so the list is redrawn whenever the screen comes back to the front. A row tap goes through
 * showCoupon, which stores the Shop in User as the selected downloaded coupon before starting
 * ShopCouponHtmlActivity, and that screen reads it back from User.
 */
package com.lv.imanara.module.coupon.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortalor.R;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;

import java.util.List;

/**
 * 取得したクーポン（ウインドウ CM01）。取得した店舗クーポン（DLCouponDao）の一覧で、選んだクーポンを
 * 店舗クーポン詳細（ShopCouponHtmlActivity）で開く。
 */
public class MyCouponActivity extends MAActivity {

    /**
     * Assigned in onCreateCalled and read in onResume, which uses it without a null check.
     */
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_coupon);
        setToolbarTitleTextColor();
        addTabBar();

        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("header_my_coupon"));

        mRecyclerView = findViewById(R.id.recycler);
        mRecyclerView.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_BACKGROUND));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 期限切れを除いてから並べる
        User.getInstance().checkMyCoupon(this);
        List<Shop> coupons = User.getInstance().getDlShopList(this);
        // A new adapter is built on every resume rather than the old one being updated, so coupons
        // added or removed elsewhere appear when the user comes back.
        mRecyclerView.setAdapter(new MyCouponAdapter(coupons));
        TextView empty = findViewById(R.id.empty_title);
        empty.setText(getStr("label_my_coupon_non_item"));
        // The empty label shows only when the list has zero coupons; otherwise GONE removes it
        // from the layout.
        empty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The order matters: the coupon must be stored in User before the detail activity starts,
     * because ShopCouponHtmlActivity takes the selection from User and not from the intent.
     */
    private void showCoupon(Shop shop) {
        User.getInstance().setSelectedDownloadedCoupon(getApplicationContext(), shop);
        startActivity(new Intent(this, ShopCouponHtmlActivity.class));
    }

    /**
     * Keeps the list it is given by reference, so it shows exactly the list that onResume passed
     * in.
     */
    private class MyCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<Shop> mCoupons;

        MyCouponAdapter(List<Shop> coupons) {
            mCoupons = coupons;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_my_coupon, parent, false);
            // An anonymous ViewHolder is enough, because rows look up their views by id on each
            // bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Shop shop = mCoupons.get(position);
            TextView companyName = holder.itemView.findViewById(R.id.company_name);
            companyName.setText(shop.getCompanyName());
            companyName.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
            TextView discountWord = holder.itemView.findViewById(R.id.discount_word);
            discountWord.setText(shop.getDiscountWord());
            discountWord.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            // The listener captures this row's Shop and is set again on every bind, so a recycled
            // row opens the coupon it currently shows.
            holder.itemView.setOnClickListener(v -> showCoupon(shop));
        }

        @Override
        public int getItemCount() {
            return mCoupons.size();
        }
    }
}
