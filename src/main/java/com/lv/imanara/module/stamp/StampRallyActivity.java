/*
 * Shows the user's stamp-rally card screen. Each resume or reload fetches the rally list from the
 * API and keeps rallies that are still in their check-in term or fully stamped. It picks the
 * current card from the intent id, else the saved id, else the first rally. The collapsing header,
 * stamp grid, description button and prize rows are then redrawn from that card. The shared fields
 * mStampRallies and mCurrentStampRally feed every redraw, the app bar title listener and the
 * analytics helper. Check-in, card switching, checkpoint taps and prize exchange go to Logic, a
 * list dialog, User and PrizeExchanger, and onPause cancels the request and exchanger and clears
 * the built views.
 */
package com.lv.imanara.module.stamp;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.CoreUtil;
import com.lv.imanara.core.base.util.GoogleAnalyticsUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampRallyCardResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.lv.imanara.core.maapi.result.entity.Shop;
import com.lv.imanara.core.maapi.result.entity.StampData;
import com.lv.imanara.core.maapi.result.entity.StampRally;
import com.lv.imanara.core.model.actor.User;
import com.dortalor.R;
import com.dortalor.databinding.ActivityStampRallyBinding;
import com.dortalor.databinding.RowdataPrizeBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

public class StampRallyActivity extends MAActivity {
    /**
     * Sent to analytics as the screen name each time onStart runs.
     */
    private static final String SCREEN_NAME = "スタンプラリー";

    private ActivityStampRallyBinding mActivityStampRallyBinding;

    /**
     * Id of the card the user wants to see. It is seeded from preferences, overridden by the
     * intent extra or the card dialog, and matched against cardId after every fetch to choose
     * mCurrentStampRally.
     */
    private String mSelectedStampRallyId;
    /**
     * Holds the latest card request so onPause can cancel it.
     */
    private Subscription mGetStampRallyApiSubscription;
    /**
     * Rallies that passed the term/completion filter in onNext. It is null before the first reply,
     * after an error, after a non-ok status, or when the reply had no list.
     */
    private List<StampRally> mStampRallies;
    /**
     * Card being drawn. When null, onRefreshStampRallyData shows the no-rally layout and stops,
     * and the app bar shows a generic title.
     */
    private StampRally mCurrentStampRally;
    /**
     * Most recently created exchanger, kept so onPause can stop it. Each confirmed exchange
     * replaces the reference.
     */
    private PrizeExchanger mPrizeExchanger;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {
        // The binding must exist before anything else here, because every later step and callback
        // reaches views through it.
        mActivityStampRallyBinding = DataBindingUtil.setContentView(this, R.layout.activity_stamp_rally);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The toolbar itself shows a blank title. The visible title is set on the collapsing
        // layout by the offset listener below.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        addTabBar();

        CollapsingToolbarLayout collapsingToolbarLayout = mActivityStampRallyBinding.toolbarLayout;

        // Shows the card title only when the bar is fully collapsed. Example: total range 300,
        // offset -300 gives a sum of 0, so the title appears. At offset -120 the sum is 180, so a
        // shown title is blanked once and isShow is cleared.
        mActivityStampRallyBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // With no card loaded, the generic rally name is shown at every offset.
                if (null == mCurrentStampRally) {
                    collapsingToolbarLayout.setTitle(getStr("stamp_rally_name"));
                    isShow = true;
                } else {
                    // The total scroll range is read once, on the first callback that has a card,
                    // and reused for the listener's lifetime.
                    if (scrollRange == -1) {
                        scrollRange = appBarLayout.getTotalScrollRange();
                    }

                    if (scrollRange + verticalOffset == 0) {
                        if (null != mCurrentStampRally) {
                            collapsingToolbarLayout.setTitle(mCurrentStampRally.rallyTitle);
                        }
                        isShow = true;
                    } else if (isShow) {
                        collapsingToolbarLayout.setTitle(" ");
                        isShow = false;
                    }
                }
            }
        });

        // Both the floating button and the square button log the same analytics event and start a
        // check-in with an empty input map. Their visibility is managed together in
        // onRefreshStampRallyData.
        mActivityStampRallyBinding.fab.setOnClickListener(view -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPRALLY_CHECKIN ", getStampRallyIdForAnalytics());
            Logic logic = new Logic(this);
            HashMap<String,String> logicInputData = new HashMap<>();
            logic.checkIn(logicInputData);
        });

        mActivityStampRallyBinding.content.squareCheckInButton.setText(getStr("checkin_button"));
        // Same handler as the floating button.
        mActivityStampRallyBinding.content.squareCheckInButton.setOnClickListener(view -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPRALLY_CHECKIN ", getStampRallyIdForAnalytics());
            Logic logic = new Logic(this);
            HashMap<String,String> logicInputData = new HashMap<>();
            logic.checkIn(logicInputData);
        });

        // Cleared so the refresh below draws the empty state until the first API reply arrives.
        mStampRallies = null;
        mCurrentStampRally = null;
        // The same key is written in onNext when the code falls back to the first card, so the
        // last automatic choice survives restarts.
        mSelectedStampRallyId = SharedPreferencesUtil.getString(
                "STAMP_RALLY_CURRENT_SELECTED_ID", null);

        // An id passed in the intent takes priority over the saved selection.
        if (null != getIntent().getStringExtra("PARAM_KEY_STAMPRALLY_ID")) {
            mSelectedStampRallyId = getIntent().getStringExtra("PARAM_KEY_STAMPRALLY_ID");
        }

        // Removing the extra means a later onCreateCalled with this same Intent falls back to the
        // saved id.
        getIntent().removeExtra("PARAM_KEY_STAMPRALLY_ID");
        // First draw runs without animation. With mCurrentStampRally null, it collapses the app
        // bar and shows the no-rally layout.
        onRefreshStampRallyData(false);

        mActivityStampRallyBinding.stampRallyCoordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mActivityStampRallyBinding.content.stampRallyExistsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mActivityStampRallyBinding.content.noStampRallyLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));

        mActivityStampRallyBinding.content.noStampRallyTips.setText(getStr("label_stamp_rally_non_item_tips"));
        mActivityStampRallyBinding.content.noStampRallyDescription.setText(getStr("label_stamp_rally_non_item_description"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The card-change item gets its localized title here. onNext later shows it only when more
        // than one card is available.
        getMenuInflater().inflate(R.menu.menu_stamp_rally, menu);

        Toolbar toolbar = findViewById(R.id.tool_bar);
        Menu toolbarMenu = toolbar.getMenu();
        MenuItem changeCardMenuItem = toolbarMenu.findItem(R.id.action_change_card);
        changeCardMenuItem.setTitle(getStr("change_card_button"));

        return true;
    }

    /**
     * Returns the current card id for analytics, or an empty string while no list is loaded.
     */
    private String getStampRallyIdForAnalytics()
    {
        String stampRallyId = "";
        if (null!=mStampRallies && null!=mCurrentStampRally.cardId)
        {
            stampRallyId = mCurrentStampRally.cardId;
            LogUtil.d("GA:StampRallyID: " + stampRallyId);
        }
        return stampRallyId;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The tap is always logged, but the chooser opens only when there are at least two cards
        // to switch between.
        if (id == R.id.action_change_card) {
            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPRALLY_CARDCHANGE ", "");

            if (null != mStampRallies && 1 < mStampRallies.size()) {
                showCardSelectDialog();
            }
        }
        return false;
    }

    private void showCardSelectDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("スタンプラリー一覧");

        StampRallyListAdapter adapter = new StampRallyListAdapter(this, (ArrayList<StampRally>) mStampRallies);
        // The tapped index maps straight into mStampRallies, which is the list the adapter was
        // given. The choice is not written to preferences here, but it stays in
        // mSelectedStampRallyId, so the next fetch keeps it selected.
        dialogBuilder.setAdapter(adapter, (di, i) -> {
            mCurrentStampRally = (StampRally) mStampRallies.get(i);
            if (null != mCurrentStampRally) {
                mSelectedStampRallyId = mCurrentStampRally.cardId;
            }

            onRefreshStampRallyData(true);
        });

        dialogBuilder.setCancelable(true);
        // Back or an outside tap just dismisses, leaving the current card unchanged.
        dialogBuilder.setOnCancelListener(DialogInterface::dismiss);
        dialogBuilder.setNeutralButton(getStr("button_close"), (di, i) -> di.dismiss());

        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A screen view is logged on every start, including returns from other screens.
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so stamp and prize state changed while the screen was hidden
        // shows up when it returns.
        execGetStampRallyCard();
    }

    @Override
    public void onReloadContents() {
        super.onReloadContents();
        execGetStampRallyCard();
    }

    /**
     * Changes the wanted card and goes through onReloadContents, which fetches again and reselects
     * by this id.
     */
    public void setSelectedStampRallyId(String id) {
        mSelectedStampRallyId = id;
        onReloadContents();
    }

    private void execGetStampRallyCard() {
        // Hides both content layouts and shows the spinner. onRefreshStampRallyData hides the
        // spinner again on both the success and error paths.
        showProgress();

        // Passes an Observer for the result and a function that returns any error unchanged after
        // logging.
        mGetStampRallyApiSubscription = MaBaasApiUtil.execGetStampRallyCard(getWindowId(), getUserAgent(),
                new Observer<MaBaasApiGetStampRallyCardResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(getClass().getPackage().getName(), "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, both fields are cleared and the empty state is drawn before
                        // checkApiFailure is given a null result to report the error.
                        Log.d(getClass().getPackage().getName(), "Error : " + e.toString());
                        mStampRallies = null;
                        mCurrentStampRally = null;

                        onRefreshStampRallyData(true);
                        MaBaasApiUtil.checkApiFailure(null, StampRallyActivity.this, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetStampRallyCardResult r) {
                        Log.d(getClass().getPackage().getName(), "onNext");
                        // Reset before parsing so a non-ok or empty reply never leaves a stale
                        // card on screen.
                        mStampRallies = null;
                        mCurrentStampRally = null;
                        if (null != r && "ok".equals(r.stat)) {
                            if (null != r.stampRallyList) {
                                // Keeps a rally if check-in is still open or every stamp is
                                // collected. Example: term over with 5 of 5 stamps is kept, term
                                // over with 3 of 5 is dropped. toBlocking().single() collects the
                                // in-memory list into one List synchronously.
                                mStampRallies = Observable.from(r.stampRallyList)
                                        .filter(stampRally -> (stampRally.isCheckableTerm() ||
                                                stampRally.checkedInStampCount >= stampRally.stampCount))
                                        .toList()
                                        .toBlocking().single();
                            }

                            if (null != mStampRallies && mStampRallies.size() > 0) {
                                // The first rally whose cardId equals the wanted id becomes
                                // current. An empty id skips the search.
                                if (!TextUtils.isEmpty(mSelectedStampRallyId)) {
                                    for (StampRally rally : mStampRallies) {
                                        if (mSelectedStampRallyId.equals(rally.cardId)) {
                                            mCurrentStampRally = rally;
                                            break;
                                        }
                                    }
                                }
                                // If no card matched, for example because the saved card was
                                // filtered out, the first rally is used and its id is saved as the
                                // new selection.
                                if (null == mCurrentStampRally) {
                                    mCurrentStampRally = mStampRallies.get(0);
                                    if (null != mCurrentStampRally) {
                                        mSelectedStampRallyId = mCurrentStampRally.cardId;
                                        SharedPreferencesUtil.setString("STAMP_RALLY_CURRENT_SELECTED_ID",
                                                mSelectedStampRallyId);
                                    }
                                }
                            }
                        } else {
                            // A non-ok status goes to the shared failure handler. Both fields stay
                            // null, so the refresh below shows the empty state.
                            MaBaasApiUtil.checkApiFailure(r, StampRallyActivity.this, null);
                        }

                        // Redraws after both branches, with animation, and hides the spinner.
                        onRefreshStampRallyData(true);

                        Toolbar toolbar = findViewById(R.id.tool_bar);
                        Menu toolbarMenu = toolbar.getMenu();
                        MenuItem changeCardMenuItem = toolbarMenu.findItem(R.id.action_change_card);

                        // The item is null if the options menu has not been inflated yet.
                        // Otherwise it is shown only when there are two or more cards.
                        if (null != changeCardMenuItem) {
                            if (null != mStampRallies && 1 < mStampRallies.size()) {
                                changeCardMenuItem.setVisible(true);
                            } else {
                                changeCardMenuItem.setVisible(false);
                            }
                        }
                    }
                }, error -> {
                    // Logs the error and passes it on unchanged.
                    LogUtil.d("handleError");
                    return error;
                });
    }

    private void showProgress() {
        // Both content layouts are hidden so only the spinner shows during a fetch.
        mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.GONE);
        mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.GONE);
        mActivityStampRallyBinding.content.loadingProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels the request so its callbacks do not redraw the screen while it is paused.
        // onResume starts a fresh one.
        if (null != mGetStampRallyApiSubscription) {
            mGetStampRallyApiSubscription.unsubscribe();
        }

        if (null != mPrizeExchanger) {
            mPrizeExchanger.stop();
        }

        // The dynamic stamp cells and prize rows are dropped here. They are rebuilt by the refresh
        // that follows the next fetch.
        mActivityStampRallyBinding.content.prizesBaseLayout.removeAllViewsInLayout();
        mActivityStampRallyBinding.content.stampImagesTableLayout.removeAllViewsInLayout();
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    private void onRefreshStampRallyData(boolean anim) {
        // Both containers are rebuilt on every call, so clearing first keeps stamps and prizes
        // from being added twice.
        mActivityStampRallyBinding.content.prizesBaseLayout.removeAllViewsInLayout();
        mActivityStampRallyBinding.content.stampImagesTableLayout.removeAllViewsInLayout();
        mActivityStampRallyBinding.content.loadingProgressLayout.setVisibility(View.GONE);

        // Without a card, only the no-rally layout and a collapsed app bar are shown, and no card
        // field is read.
        if (null == mCurrentStampRally) {
            mActivityStampRallyBinding.appBar.setExpanded(false, anim);

            mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.GONE);
            StampUtil.setFabVisibility(mActivityStampRallyBinding.fab, false);
            mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.GONE);
            mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.GONE);
            mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.VISIBLE);
            return; // 以下の処理は値が無いので処理しない
        } else {
            mActivityStampRallyBinding.appBar.setExpanded(true, anim);

            mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.VISIBLE);

            mActivityStampRallyBinding.fab.show();
            mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.VISIBLE);
            mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.GONE);
        }

        // These visibilities repeat the branch above. The check-in controls are then decided again
        // from the card's state just below.
        mActivityStampRallyBinding.content.stampRallyExistsLayout.setVisibility(View.VISIBLE);
        StampUtil.setFabVisibility(mActivityStampRallyBinding.fab, true);
        mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.VISIBLE);
        mActivityStampRallyBinding.content.noStampRallyLayout.setVisibility(View.GONE);

        // Check-in is offered only while the term is open and the card is not yet cleared.
        // Example: in term but cleared hides both buttons.
        if (mCurrentStampRally.isCheckableTerm() && !mCurrentStampRally.isAlreadyCleared()) {
            StampUtil.setFabVisibility(mActivityStampRallyBinding.fab, true);
            mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.VISIBLE);
        } else {
            StampUtil.setFabVisibility(mActivityStampRallyBinding.fab, false);
            mActivityStampRallyBinding.content.squareCheckInButton.setVisibility(View.GONE);
        }

        // スタンプラリーの概要テキスト
        mActivityStampRallyBinding.content.stampRallyOverviewHeader.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        mActivityStampRallyBinding.content.stampRallyOverviewHeader.setText(getStr("stamp_rally_overview_header"));

        // スタンプラリーの残りチェックポイント等数
        if (mCurrentStampRally.isAlreadyCleared()) {
            // A cleared card shows the completed label in the accent color. Otherwise the text is
            // built by concatenating "remaining", the remaining stamp count and the checkpoint
            // unit.
            mActivityStampRallyBinding.content.stampRallyRemainCheckpoints.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
            mActivityStampRallyBinding.content.stampRallyRemainCheckpoints.setText(getStr("stamp_rally_completed"));
        } else {
            mActivityStampRallyBinding.content.stampRallyRemainCheckpoints.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            mActivityStampRallyBinding.content.stampRallyRemainCheckpoints.setText(
                getStr("remaining") + mCurrentStampRally.getRemainStampCount() + getStr("units_of_checkpoint"));
        }
        // The completed-count view is always hidden on this screen.
        mActivityStampRallyBinding.content.stampRallyCompletedCount.setVisibility(View.GONE);

        // スタンプカード有効期限
        mActivityStampRallyBinding.content.stampRallyExpireDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        // The card's expiry text comes from exchangeLimitDate, formatted by StampUtil.
        mActivityStampRallyBinding.content.stampRallyExpireDate.setText(
                StampUtil.toPresentationCardExpireDate(mCurrentStampRally.exchangeLimitDate, this));

        // チェックイン有効期間
        mActivityStampRallyBinding.content.stampRallyCollectableTerm.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
        // The check-in period text is built from the card's start and end dates.
        mActivityStampRallyBinding.content.stampRallyCollectableTerm.setText(
                StampUtil.toPresentationStampCollectableTerm(
                        mCurrentStampRally.cardStartDate, mCurrentStampRally.cardEndDate, this, true));

        // スタンプラリーの注意書
        if (!TextUtils.isEmpty(mCurrentStampRally.noticeText)) {
            // The notice row appears only when the card has notice text.
            mActivityStampRallyBinding.content.stampRallyNotice.setVisibility(View.VISIBLE);
            mActivityStampRallyBinding.content.stampRallyNotice.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB));
            mActivityStampRallyBinding.content.stampRallyNotice.setText(mCurrentStampRally.noticeText);
        } else {
            mActivityStampRallyBinding.content.stampRallyNotice.setVisibility(View.GONE);
        }

        // スタンプ類の表示
        prepareStampRallyImages(mActivityStampRallyBinding.content.stampImagesTableLayout, mCurrentStampRally);

        // ヘッダ画像
        if (TextUtils.isEmpty(mCurrentStampRally.headerImage)) {
            // A bundled header image is used when the card has no header URL.
            Picasso.get().load(R.drawable.rally_header_image).into(mActivityStampRallyBinding.headerImage);
        } else {
            Picasso.get().load(mCurrentStampRally.headerImage).into(mActivityStampRallyBinding.headerImage);
        }

        // ラリー詳細
        if (TextUtils.isEmpty(mCurrentStampRally.cardDescription) && TextUtils.isEmpty(mCurrentStampRally.cardDescriptionUrl)) {
            // The description button is hidden only when both the text and the URL are empty.
            mActivityStampRallyBinding.content.stampExplainButton.setVisibility(View.GONE);
        } else {
            mActivityStampRallyBinding.content.stampExplainButton.setVisibility(View.VISIBLE);
        }

        // ラリー説明のボタン
        mActivityStampRallyBinding.content.stampExplainButton.setText(getStr("see_description"));
        // The handler reads mCurrentStampRally at tap time. Only a URL opens the web page
        // directly. Only text shows a dialog with Close. Both show the dialog plus a detail button
        // that opens the URL.
        mActivityStampRallyBinding.content.stampExplainButton.setOnClickListener(view1 -> {
            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPRALLY_DETAIL ", getStampRallyIdForAnalytics() );

            // This branch runs only when cardDescriptionUrl is non-empty, because the button is
            // hidden when both fields are empty.
            if (TextUtils.isEmpty(mCurrentStampRally.cardDescription)) {
                // 外部リンク先への遷移のみなのでダイアログを出さずに遷移
                Logic logic = new Logic(this);
                HashMap<String,String> logicInputData = new HashMap<>();
                GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_STAMPRALLY_DESCRIPTION_URL", getStampRallyIdForAnalytics());
                logicInputData.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampRally.cardDescriptionUrl);
                logic.transWebContents(logicInputData);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(mCurrentStampRally.cardDescription);
                builder.setNeutralButton(getStr("button_close"), (di, i) -> di.dismiss());

                if (!TextUtils.isEmpty(mCurrentStampRally.cardDescriptionUrl)) {
                    builder.setPositiveButton(getStr("see_detail"), (di, i) -> {
                        GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_STAMPRALLY_DESCRIPTION_URL", getStampRallyIdForAnalytics());
                        Logic logic = new Logic(this);
                        HashMap<String,String> logicInputData = new HashMap<>();
                        logicInputData.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampRally.cardDescriptionUrl);
                        logic.transWebContents(logicInputData);
                    });
                }
                builder.show();
            }
        });

        // 景品
        if (null != mCurrentStampRally.prizeDataList && 0 != mCurrentStampRally.prizeDataList.size()) {
            mActivityStampRallyBinding.content.prizesLayout.setVisibility(View.VISIBLE);

            mActivityStampRallyBinding.content.prizesIndexText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));

            // An exchanged card shows a fixed label. Otherwise StampUtil builds the text from 1 or
            // 0 (exchangeable or not) and the remaining stamp count.
            if (mCurrentStampRally.isAlreadyExchanged()) {
                mActivityStampRallyBinding.content.prizesIndexText.setText(getStr("stamp_rally_already_exchanged"));
            } else {
                String presentationText = StampUtil.toPrizeExchangeString(mCurrentStampRally.isExchangable() ? 1 : 0,
                        mCurrentStampRally.getRemainStampCount(), true, this);
                mActivityStampRallyBinding.content.prizesIndexText.setText(presentationText);
            }

            LinearLayout baseLayout = mActivityStampRallyBinding.content.prizesBaseLayout;
            // This container was already emptied at the top of the method, so this clears it a
            // second time before rows are added.
            baseLayout.removeAllViews();

            List<View> prizeViewList = new ArrayList<>();
            for (PrizeData prizeData : mCurrentStampRally.prizeDataList) {
                // One row is inflated per prize, and each text part is hidden when its field is
                // empty.
                RowdataPrizeBinding rowPrizeListBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(this), R.layout.rowdata_prize, null, true);

                if (!TextUtils.isEmpty(prizeData.prizeTitle)) {
                    rowPrizeListBinding.prizeTitle.setVisibility(View.VISIBLE);
                    rowPrizeListBinding.prizeTitle.setText(prizeData.prizeTitle);
                } else {
                    rowPrizeListBinding.prizeTitle.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(prizeData.prizeText)) {
                    rowPrizeListBinding.prizeText.setVisibility(View.VISIBLE);
                    rowPrizeListBinding.prizeText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                    rowPrizeListBinding.prizeText.setText(prizeData.prizeText);
                } else {
                    rowPrizeListBinding.prizeText.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(prizeData.prizeCloseDay)) {
                    rowPrizeListBinding.prizeCloseDate.setVisibility(View.VISIBLE);
                    rowPrizeListBinding.prizeCloseDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                    // prizeCloseDay is parsed as a JST yyyyMMddHHmmss string and reformatted for
                    // display after the label.
                    rowPrizeListBinding.prizeCloseDate.setText(getStr("expiration_date_of_exchanged_coupon") + " " +
                            MADateTimeUtil.convertToJSTPresentationDateTimeString(
                                    MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(prizeData.prizeCloseDay)));
                } else {
                    rowPrizeListBinding.prizeCloseDate.setVisibility(View.GONE);
                }

                // Each button carries its prize as a tag, so the listener works out which row was
                // tapped from the view itself.
                rowPrizeListBinding.prizeExchangeButton.setTag(prizeData);
                rowPrizeListBinding.prizeExchangeButton.setText(getStr("exchange_prize_button"));
                rowPrizeListBinding.prizeExchangeButton.setOnClickListener(v -> {
                    PrizeData prizeDataTag = (PrizeData) v.getTag();

                    GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPRALLY_EXCHANGE ", prizeDataTag.prizeId);
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getStr("prize_exchange_confirm_message"));
                    // Confirming creates a fresh exchanger for this card and prize and starts it.
                    // The field then points to the newest exchanger.
                    builder.setPositiveButton(getStr("exchange_prize_button"), (di, i) -> {
                        mPrizeExchanger = new PrizeExchanger(
                                StampRallyActivity.this, mCurrentStampRally.cardId, prizeDataTag);
                        mPrizeExchanger.exchange();
                        di.dismiss();
                    });

                    builder.setNegativeButton(getStr("button_close"), (di, i) -> di.dismiss());
                    builder.setCancelable(true);
                    builder.setOnCancelListener(DialogInterface::dismiss);

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }); // prizeExchangeButton.onClicked()

                if (TextUtils.isEmpty(prizeData.prizeImage)) {
                    Picasso.get().load(R.drawable.no_image).into(rowPrizeListBinding.prizeImage);
                } else {
                    Picasso.get().load(prizeData.prizeImage)
                            .error(R.drawable.no_image).into(rowPrizeListBinding.prizeImage);
                }

                // Rows are collected first and added in list order after the loop.
                prizeViewList.add(rowPrizeListBinding.getRoot());
            }

            for (View v : prizeViewList) {
                baseLayout.addView(v);
            }
        } else {
            //ラリーに景品が無いのでまるごと消す
            mActivityStampRallyBinding.content.prizesLayout.setVisibility(View.GONE);
            return;
        }
    }

    @SuppressLint("InflateParams")
    private void prepareStampRallyImages(final LinearLayout stampImagesLayout, final StampRally stampRally) {
        // The card's own stampDataList is sorted in place by stampPosition, so the StampRally's
        // order changes too. Example: positions 3, 1, 2 become 1, 2, 3 in the grid.
        List<StampData> sortedStampDataList = stampRally.stampDataList;

        Collections.sort(sortedStampDataList, (stamp1, stamp2) -> stamp1.stampPosition - stamp2.stampPosition);

        for (StampData stampData : sortedStampDataList) {
            View cardView = LayoutInflater.from(this).inflate(R.layout.cell_stamp_rally_image, null);

            // A stamped cell shows the after image and an unstamped cell shows the before image.
            // Both fall back to no_image if loading fails.
            if (stampData.isCheckedIn) {
                Picasso.get().load(stampData.afterStampImage)
                        .error(R.drawable.no_image).into((ImageView) cardView.findViewById(R.id.stamp_rally_image));
            } else {
                Picasso.get().load(stampData.beforeStampImage)
                        .error(R.drawable.no_image).into((ImageView) cardView.findViewById(R.id.stamp_rally_image));
            }

            cardView.setTag(stampData);
            cardView.setOnClickListener((v) -> {
                StampData tagStampData = (StampData) v.getTag();

                Shop checkPoint = new Shop();
                // A tap does nothing unless the name, latitude and longitude are all present.
                // Coordinates of exactly 0,0 or text that does not parse as a number also end the
                // tap with nothing done.
                if (!TextUtils.isEmpty(tagStampData.checkPointName) && !TextUtils.isEmpty(tagStampData.checkPointLat) && !TextUtils.isEmpty(tagStampData.checkPointLon)) {
                    try {
                        if (0.0 == Double.parseDouble(tagStampData.checkPointLat) &&
                                0.0 == Double.parseDouble(tagStampData.checkPointLon)) {
                            return;
                        }
                    }
                    catch (Throwable e)
                    {
                        return;
                    }
                    // ログインユーザの選択中チェックポイント情報セット
                    checkPoint.setCompanyName(tagStampData.checkPointName);
                    checkPoint.setShopGpsLat(tagStampData.checkPointLat);
                    checkPoint.setShopGpsLon(tagStampData.checkPointLon);
                    // The checkpoint is stored as the user's selected checkpoint before the
                    // transition. logicInputData stays empty, so this stored selection is the only
                    // checkpoint data handed over.
                    User.getInstance().setSelectedCheckPoint(StampRallyActivity.this, checkPoint);

                    //チェックポイントへの遷移
                    GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPRALLY_CHECKPOINT ", tagStampData.checkPointName);
                    Logic logic = new Logic(this);
                    HashMap<String, String> logicInputData = new HashMap<>();
                    logic.transCheckPointMap(logicInputData);
                }
            });
            // Cells are appended to the container in the sorted stamp order.
            stampImagesLayout.addView(cardView);
        }
    }
}
