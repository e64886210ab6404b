/*
 * The points screen has two tabs. One container holds PointCardFragment for the balance and
 * history, and the other holds PointPrizeListFragment for prizes. Selecting a tab only toggles
 * which container is visible. The activity is the listener for both fragments. It passes the
 * balance from the card fragment to the prize list, starts receipt OCR, and confirms and runs
 * prize exchanges. A successful exchange reloads both fragments through onReloadContents, and the
 * exchange request is unsubscribed in onPause.
 */
package com.lv.imanara.module.point;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dortalor.R;
import com.google.android.material.tabs.TabLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetPointHistoryTotalResult;
import com.lv.imanara.core.maapi.result.MaBaasApiPointPrizeExchangeResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;

import java.util.HashMap;

import rx.Observer;
import rx.Subscription;

/**
 * ポイントカード（ウインドウ PT01）。ポイント残高・履歴（PointCardFragment）と景品交換（PointPrizeListFragment）をタブで切り替える。
 */
public class PointCardActivity extends MAActivity implements PointCardFragment.PointCardFragmentInteractionListener,
        PointPrizeListFragment.PointPrizeListFragmentInteractionListener {

    /**
     * Kept so onPause can unsubscribe from a pending exchange request.
     */
    private Subscription mPointPrizeExchangeSubscription;

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        setContentView(R.layout.activity_point_card);
        addTabBar();
        setToolbarTitleTextColor();
        Toolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getStr("point_card_title"));

        View pointCard = findViewById(R.id.point_card_container);
        View prizeList = findViewById(R.id.point_prize_list_container);
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_BACKGROUND));
        tabLayout.setTabTextColors(CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT_SUB), CoreUtil.createColorCode(ModuleSettingManager.COLOR_MAIN_TEXT));
        // Tab order matters: onTabSelected maps position 0 to the card container and position 1 to
        // the prize container.
        tabLayout.addTab(tabLayout.newTab().setText(getStr("point_card_tab_text")));
        tabLayout.addTab(tabLayout.newTab().setText(getStr("point_prize_tab_text")));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Both containers are set on every selection, so for positions 0 and 1 exactly one
                // is visible.
                pointCard.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                prizeList.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // On recreation the fragment manager restores the existing fragments, so new ones are
        // added only on a fresh start.
        if (savedInstanceState == null) {
            showFragments();
        }
    }

    /** 残高・履歴と景品一覧を（読み直して）表示する */
    private void showFragments() {
        // replace drops any fragments already in the containers, so each call creates new
        // instances that fetch their data again. commitNow applies the change at once, so
        // findFragmentById can find them right after.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.point_card_container, PointCardFragment.newInstance())
                .replace(R.id.point_prize_list_container, PointPrizeListFragment.newInstance())
                .commitNow();
    }

    @Override
    public void onReloadContents() {
        // Calls super first, then rebuilds both tabs' fragments.
        super.onReloadContents();
        showFragments();
    }

    @Override
    public void onReadOCRButtonClick() {
        // Starts OCR with an empty parameter map.
        new Logic(this).transOCR(new HashMap<>());
    }

    @Override
    public void onOCRDescriptionButtonClick() {
        DialogUtil.showAlertDialog(this, getStr("recipt_ocr_description"));
    }

    @Override
    public void onPointSummaryUpdated(MaBaasApiGetPointHistoryTotalResult pointSummary) {
        // Looked up by container id. If no prize fragment is attached yet, the lookup returns null
        // and the summary is dropped.
        PointPrizeListFragment prizeList = (PointPrizeListFragment) getSupportFragmentManager().findFragmentById(R.id.point_prize_list_container);
        if (prizeList != null) {
            prizeList.setPointSummary(pointSummary);
        }
    }

    @Override
    public void onExchangeButtonClick(PrizeData prizeData) {
        // The exchange runs only from the positive button; the close button just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setMessage(getStr("prize_exchange_confirm_message"))
                .setPositiveButton(getStr("exchange_prize_button"), (dialog, which) -> {
                    exchange(prizeData);
                    dialog.dismiss();
                })
                .setNegativeButton(getStr("button_close"), (dialog, which) -> dialog.dismiss())
                .show();
    }

    /** 景品交換（act=point_prize_exchange）。交換できたらポイントと景品一覧を読み直す */
    private void exchange(PrizeData prizeData) {
        // Stored so that onPause can unsubscribe from it.
        mPointPrizeExchangeSubscription = MaBaasApiUtil.execPointPrizeExchange(prizeData.prizeId, prizeData.prizeType,
                getWindowId(), getUserAgent(),
                new Observer<MaBaasApiPointPrizeExchangeResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.d("PointCardActivity exchange onError: " + e);
                        // On a transport error there is no result, so checkApiFailure is called
                        // with null.
                        MaBaasApiUtil.checkApiFailure(null, PointCardActivity.this, null);
                    }

                    @Override
                    public void onNext(MaBaasApiPointPrizeExchangeResult result) {
                        // A null result or any stat other than "ok" goes to checkApiFailure and
                        // skips the reload.
                        if (result == null || !"ok".equals(result.stat)) {
                            MaBaasApiUtil.checkApiFailure(result, PointCardActivity.this, null);
                            return;
                        }
                        DialogUtil.showOKDialog(PointCardActivity.this, getStr("prize_exchange_complete_message"), (dialog, which) -> dialog.dismiss());
                        // Reloading replaces both fragments, so the balance and the prize list
                        // both show the state after the exchange.
                        onReloadContents();
                    }
                },
                cause -> cause);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The field is null until the first exchange has been requested.
        if (mPointPrizeExchangeSubscription != null) {
            mPointPrizeExchangeSubscription.unsubscribe();
        }
    }
}
