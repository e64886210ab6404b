/*
 * Prompts the user to register a favourite shop. searchShops checks the gate in
 * shouldShowInductionAddFavoritesDialog, fetches up to four nearby shops and passes the result to
 * showInductionAddFavoritesDialog. That method lists the shops in a non-cancelable dialog whose
 * rows call back onSelected through InductionAddFavoritesRecyclerAdapter. onSelected reads
 * mShopList, which the dialog set, and closes the dialog held in mAlertDialog. When the gate
 * fails, or the user presses cancel or finishes registering, control returns to the activity's
 * floating dialog.
 */
package com.lv.imanara.core.base.logic;

import android.os.Handler;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.manager.PreferencesManager;
import com.lv.imanara.core.base.manager.ShopSearchConditionUtil;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.model.actor.User;
import com.lv.imanara.core.module.data.LVLocation;
import com.lv.imanara.core.module.data.ModuleSettingData;
import com.lv.imanara.module.benefits.BenefitRepositoryImpl;
import com.dortalor.R;
import com.dortalor.databinding.RecyclerInductionAddFavoriteBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * お気に入り登録を誘導するクラス
 *
 */
public class InductionAddFavorites implements InductionAddFavoritesRecyclerAdapter.ShopSelectCallback {
    private final MAActivity mMAActivity;
    private ShopSearchExecutor mInductionAddFavoritesShopSearchExecutor;
    private AlertDialog mAlertDialog;
    /**
     * Set only when the dialog is built from a non-empty result, in the same order as the
     * adapter's list, so adapter positions index it directly in onSelected.
     */
    private List<Shop> mShopList;
    /**
     * Boolean key read from the "opening" module setting; when false the prompt is never offered.
     */
    private static final String SHOW_FAVORITE_INDUCTION = "show_favorite_induction";

    /**
     * Maximum number of shops requested from the search and therefore shown in the dialog.
     */
    private static final int DISPLAY_SHOP_LIST_LIMIT = 4;

    public InductionAddFavorites(MAActivity maActivity) {
        mMAActivity = maActivity;
    }

    /**
     * myLocation must be non-null. When the gate is closed, the floating dialog is shown instead
     * of searching.
     */
    public void searchShops(android.location.Location myLocation) {
        if (this.shouldShowInductionAddFavoritesDialog()) {
            ModuleSettingData favoriteSetting = ModuleSettingManager.getInstance().getModuleSetting("favorite");
            ModuleSettingData shopSearchSetting = ModuleSettingManager.getInstance().getShopCouponSearchSetting();
            //お気に入りを出さない時、アプリ全体の店舗検索不可時はshopを検索しない
            if (favoriteSetting == null || !favoriteSetting.getUse() || shopSearchSetting == null || !shopSearchSetting.getUse())
                return;

            String lat = String.valueOf(myLocation.getLatitude());
            String lon = String.valueOf(myLocation.getLongitude());
            // Multiplied by 1000 and truncated to int before the fetch, so a span of 1.5 becomes a
            // radius argument of 1500.
            double inductionSearchAreaSpanInKm = ModuleSettingManager.getInstance().getShopCouponSearchSetting().getDouble("shop_search_map_default_span_longtitude");

            mInductionAddFavoritesShopSearchExecutor = new ShopSearchExecutor(mMAActivity);
            // The callback ignores its second argument and forwards the fetched list, which may be
            // null, straight to the dialog.
            mInductionAddFavoritesShopSearchExecutor.fetch(new LVLocation(lat, lon), (int) (inductionSearchAreaSpanInKm * 1000), ShopSearchConditionUtil.getCurrentShopSearchCondition(), DISPLAY_SHOP_LIST_LIMIT, 0, null, null, System.currentTimeMillis(), (list, next) -> {
                showInductionAddFavoritesDialog(list);
            });
        } else {
            mMAActivity.showFloatingDialog();
        }
    }

    /**
     * Public and reached from the asynchronous search callback, so it checks the gate again in
     * case the state changed while the search ran.
     */
    public void showInductionAddFavoritesDialog(List<Shop> shopList) {
        if (shouldShowInductionAddFavoritesDialog()){
            RecyclerInductionAddFavoriteBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mMAActivity),R.layout.recycler_induction_add_favorite,null,false);
            binding.dialogMessage.setText(mMAActivity.getStr("label_favorite_induction_message"));

            // 表示する店舗リストを作成
            if (shopList != null) {
                List<Shop> displayShopList = new ArrayList<>();

                for (Shop shop : shopList) {
                    // Each shop's distance is computed from the user's current location, which
                    // must be non-null; the adapter later reads the result through
                    // getDistanceForPresentation.
                    shop.calculateDistance(User.getInstance().getCurrentLocation().getLatToDouble(), User.getInstance().getCurrentLocation().getLonToDouble());
                    displayShopList.add(shop);
                }

                // An empty result leaves the recycler without an adapter, so the dialog shows only
                // the message and buttons.
                if (displayShopList.size() > 0) {
                    binding.inductionAddFavoriteRecycler.setLayoutManager(new LinearLayoutManager(mMAActivity));
                    binding.inductionAddFavoriteRecycler.setAdapter(new InductionAddFavoritesRecyclerAdapter(displayShopList, this));

                    mShopList = shopList;
                }
            }

            // The positive label switches to "select other from map" when shops are listed.
            // Pressing it opens the map tagged with a From entry and does not show the floating
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(mMAActivity)
                    .setTitle(mMAActivity.getStr("dlg_favorite_induction_title"))
                    .setPositiveButton((mShopList != null && mShopList.size() > 0)? mMAActivity.getStr("label_favorite_induction_select_other_from_map") : mMAActivity.getStr("label_favorite_induction_select_from_map"), (dialog, which) -> {
                        Logic logic = new Logic(mMAActivity);
                        logic.transMap(new HashMap<String, String>() {{put("From", "InductionAddFavorites");}});
                    })
                    .setNegativeButton(mMAActivity.getStr("button_cancel"), (dialog, which) -> {
                        dialog.dismiss();
                        mMAActivity.showFloatingDialog();
                    })
                    .setView(binding.getRoot())
                    .setCancelable(false);

            mAlertDialog = builder.create();
            mAlertDialog.show();

            // Stores false once the dialog has been shown, which closes the gate for later calls.
            setShowInductionAddFavoritesDialog(false);
        }else{
            mMAActivity.showFloatingDialog();
        }
    }

    /**
     * True only when the opening setting enables the prompt, the user is not registering
     * favourites, and the stored preference flag is set; getModuleSetting("opening") must not
     * return null.
     */
    public boolean shouldShowInductionAddFavoritesDialog(){
        if (!ModuleSettingManager.getInstance().getModuleSetting("opening").getBoolean(SHOW_FAVORITE_INDUCTION)) {
            return false;
        }
        return !User.getInstance().isRegisteringFavorites(mMAActivity) && PreferencesManager.isShowInductionAddFavoritesDialog();
    }
    
    private void setShowInductionAddFavoritesDialog(boolean show){
        PreferencesManager.setShowFavoriteDialog(show);
    }

    /**
     * 検索停止
     */
    public void cancel() {
        // The executor stays null until searchShops reaches the fetch, so this is a no-op before
        // that.
        if (mInductionAddFavoritesShopSearchExecutor != null) {
            mInductionAddFavoritesShopSearchExecutor.stop();
        }
    }

    /**
     * お気に入り登録動作
     * @param position リスト位置
     */
    @Override
    public void onSelected(int position) {
        // position comes from the adapter and indexes mShopList. The shop is added locally first,
        // then the whole favourite set is sent.
        LogUtil.e("追加する店舗ID:" + mShopList.get(position).getShopId());
        User.getInstance().addFavorite(mMAActivity.getApplicationContext(), mShopList.get(position).getShopId());

        // The Handler callback runs after the send. It refetches benefits, clears the benefits
        // last-update date, and then shows the OK dialog, which leads to the floating dialog;
        // returning true marks the message handled.
        User.getInstance().sendCurrentFavoriteShops(mMAActivity.getWindowId(), mMAActivity.getApplicationContext(), new Handler(msg -> {
            //お気に入り送信後、恩恵情報を再取得する
            BenefitRepositoryImpl.getInstance(mMAActivity).fetchAll(success -> {
                //恩恵情報の最終更新日時をクリアする
                PreferencesManager.setLastAppBenefitsUpdateDate(null);

                DialogUtil.showOKDialog(mMAActivity, mMAActivity.getStr("dlg_favorite_reg_ok"), (dialog, which) -> {
                    dialog.dismiss();
                    mMAActivity.showFloatingDialog();
                });
            },mMAActivity);

            return true;
        }), CoreUtil.getUserAgent(mMAActivity));

        // Dismissed right away, without waiting for the send or benefit refetch, so the
        // confirmation appears with this dialog already gone.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }
}
