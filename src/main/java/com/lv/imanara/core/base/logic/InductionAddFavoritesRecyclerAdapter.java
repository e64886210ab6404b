/*
 * Binds each shop to a nearest_shop_item row showing its company name and presentation distance.
 * When a shop has no distance, the distance text is blanked and its icon hidden. A tapped row
 * reports its current adapter position through ShopSelectCallback, so the caller must index a list
 * in the same order.
 */
package com.lv.imanara.core.base.logic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lv.imanara.core.maapi.result.entity.Shop;
import com.dortalor.R;
import com.dortalor.databinding.NearestShopItemBinding;

import java.util.List;

/**
 * リスト表示処理
 *
 */
public class InductionAddFavoritesRecyclerAdapter extends RecyclerView.Adapter<InductionAddFavoritesRecyclerAdapter.ViewHolder>{

    /**
     * Receives the adapter position of the tapped row; the implementer maps it back to its own
     * list.
     */
    public interface ShopSelectCallback{
        void onSelected(int position);
    }

    private final ShopSelectCallback mCallback;
    private final List<Shop> mShopList;

    /**
     * The list is kept by reference, so its size and order drive getItemCount and binding.
     */
    public InductionAddFavoritesRecyclerAdapter(List<Shop> shopList, ShopSelectCallback callback) {
        mShopList = shopList;
        mCallback = callback;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final NearestShopItemBinding mBinding;

        ViewHolder(View v) {
            super(v);

            // Attaches the generated binding to the inflated row so onBindViewHolder can reach its
            // views through mBinding.
            mBinding = DataBindingUtil.bind(v);
        }

        public ViewDataBinding getBinding() {
            return mBinding;
        }
    }

    @Override
    public int getItemCount() {
        return mShopList.size();
    }

    @NonNull
    @Override
    public InductionAddFavoritesRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View shopBannerView = inflater.inflate(R.layout.nearest_shop_item, parent, false);
        return new InductionAddFavoritesRecyclerAdapter.ViewHolder(shopBannerView);
    }

    @Override
    public void onBindViewHolder(@NonNull InductionAddFavoritesRecyclerAdapter.ViewHolder viewHolder, int position) {
        Shop displayStore = mShopList.get(position);

        // Built with the raw distance, which may be null; the branch below replaces a null with an
        // empty string.
        InductionAddFavoritesData shopData = new InductionAddFavoritesData(displayStore.getCompanyName(), displayStore.getDistanceForPresentation());

        // A non-null distance shows the icon. A null distance hides the icon with GONE, so it
        // takes no space, and shows blank text.
        if(displayStore.getDistanceForPresentation() != null){
            viewHolder.mBinding.distanceIcon.setVisibility(View.VISIBLE);
        }else {
            shopData.setShopDistance("");
            viewHolder.mBinding.distanceIcon.setVisibility(View.GONE);
        }

        viewHolder.mBinding.setShopData(shopData);

        //店舗クリック時のリスナー設定
        viewHolder.mBinding.nearestShopLayout.setOnClickListener(v -> {
            // Reads the position at click time rather than capturing the bound one, so a moved row
            // reports where it is now; RecyclerView returns NO_POSITION (-1) if the row is no
            // longer bound.
            mCallback.onSelected(viewHolder.getAdapterPosition());
        });
    }

    @Override
    public long getItemId(int position) {
        // The item id equals its position.
        return position;
    }
}
