/*
 * Shows the user's stamp cards and lets them check in, read a card's description and exchange
 * prizes. Each onResume or onReloadContents call fetches the cards through MaBaasApiUtil and keeps
 * only those that are checkable or were completed at least once. It then picks a current card:
 * first the selected id, which comes from the intent extra or the saved preference, otherwise the
 * first card. Three fields hold this shared state: mStampCards, mCurrentStampCard and
 * mSelectedStampCardId. onRefreshStampCardData reads them and rebuilds every view except the menu.
 * onPause cancels the request and removes the stamp grid and prize rows, and they are rebuilt when
 * the next fetch answers.
 */
package com.lv.imanara.module.stamp;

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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.lv.imanara.core.base.util.GridPattern;
import com.lv.imanara.core.base.util.GridUtil;
import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.MADateTimeUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.lv.imanara.core.maapi.MaBaasApiUtil;
import com.lv.imanara.core.maapi.result.MaBaasApiGetStampCardResult;
import com.lv.imanara.core.maapi.result.entity.PrizeData;
import com.lv.imanara.core.maapi.result.entity.StampCard;
import com.dortalor.R;
import com.dortalor.databinding.ActivityStampCardBinding;
import com.dortalor.databinding.RowdataPrizeBinding;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Observer;
import rx.Subscription;

/**
 * スタンプカード.
 *
 */
public class StampCardActivity extends MAActivity {

    /**
     * Screen name sent to analytics from onStart, each time the activity becomes visible.
     */
    private static final String SCREEN_NAME = "スタンプカード";

    /**
     * Set in onCreateCalled. Every other method reaches its views through this binding, so none of
     * them may run before onCreateCalled.
     */
    private ActivityStampCardBinding mActivityStampCardBinding;

    /**
     * 獲得したスタンプカード一覧
     */
    private List<StampCard> mStampCards;

    /**
     * 現在表示中のスタンプカード.
     *
     */
    private StampCard mCurrentStampCard;

    /**
     * 選択中のスタンプカードID。
     */
    private String mSelectedStampCardId;

    /**
     * Stampカード取得API実行スレッド.
     *
     */
    private Subscription mGetStampCardApiSubscription;

    /**
     * Created only when the user confirms a prize exchange, replaced on each later confirmation,
     * and stopped in onPause.
     */
    private PrizeExchanger mPrizeExchanger;

    /**
     * Builds the toolbar, the collapsing title, the check-in buttons and the colours, and resolves
     * the starting card id. The first draw always shows the empty-card state, because the card
     * data only arrives from the fetch started in onResume.
     */
    @Override
    public void onCreateCalled(Bundle savedInstanceState) {

        mActivityStampCardBinding = DataBindingUtil.setContentView(this, R.layout.activity_stamp_card);


        //Toolbar
        Toolbar toolbar = findViewById(R.id.tool_bar);
        // The toolbar title is a single space, so the toolbar draws no text of its own. The
        // visible name is set on the collapsing layout by the offset listener below.
        toolbar.setTitle(" ");
        setSupportActionBar(toolbar);

        addTabBar();


        //カード名を折り畳み状態で表示させる
        final CollapsingToolbarLayout collapsingToolbarLayout = mActivityStampCardBinding.toolbarLayout;
        // Switches the collapsing title by scroll position. The bar is fully collapsed when
        // scrollRange + verticalOffset is 0 (for example, range 300 and offset -300). With no card
        // and the bar expanded (offset 0), the title is first set to the stamp card name with
        // isShow true. The else-branch then resets it to a space at once, so the name only stays
        // while the bar is collapsed.
        mActivityStampCardBinding.appBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (mCurrentStampCard == null) {
                    collapsingToolbarLayout.setTitle(getStr("stamp_card_name"));
                    isShow = true;

                }
                // -1 marks "not yet measured". The range is read once and cached, so later changes
                // to the bar's height are not picked up.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                if (scrollRange + verticalOffset == 0) {
                    if (mCurrentStampCard != null) {
                        collapsingToolbarLayout.setTitle(mCurrentStampCard.cardTitle);
                    }
                    isShow = true;
                } else if(isShow) {
                    collapsingToolbarLayout.setTitle(" ");
                    isShow = false;
                }

            }
        });


        //Fab
        mActivityStampCardBinding.fab.setOnClickListener(view -> {
            // Sends the current card id, or "" when there is no card, and starts a check-in with
            // an empty parameter map. The square button below does exactly the same.
            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_CHECKIN ", getStampCardIdForAnalytics());
            new Logic(this).checkIn(new HashMap<>());
        });

        //Check in button
        mActivityStampCardBinding.content.squareCheckInButton.setText(getStr("checkin_button"));
        // Same action as the floating button, so both entry points log the same analytics event.
        mActivityStampCardBinding.content.squareCheckInButton.setOnClickListener(view -> {

            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_CHECKIN ", getStampCardIdForAnalytics());

            new Logic(this)
                    .checkIn(new HashMap<>());
        });


        // Starts with no card. The selected id comes from the saved preference, and an id passed
        // in the intent overrides it. The intent's id is not written to the preference here.
        this.mStampCards = null;
        this.mCurrentStampCard = null;
        this.mSelectedStampCardId = SharedPreferencesUtil.getString("STAMP_CARD_CURRENT_SELECTED_ID", null);
        if (getIntent().getStringExtra("PARAM_KEY_STAMPCARD_ID") != null) {
            this.mSelectedStampCardId = getIntent().getStringExtra("PARAM_KEY_STAMPCARD_ID");
        }
        // Removing the extra means later reads of this same intent no longer see it, so the saved
        // or user-picked id takes over on later fetches.
        getIntent().removeExtra("PARAM_KEY_STAMPCARD_ID");

        // mCurrentStampCard is null at this point, so this draws the empty-card layout without
        // animation until execGetStampCard delivers data.
        onRefreshStampCardData(false);

        mActivityStampCardBinding.stampCardCoordinator.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mActivityStampCardBinding.content.stampCardExistsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mActivityStampCardBinding.content.noStampCardsLayout.setBackgroundColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_BACKGROUND));
        mActivityStampCardBinding.content.noStampCardsTips.setText(getStr("label_stamp_card_non_item_tips"));
        mActivityStampCardBinding.content.noStampCardsDescription.setText(getStr("label_stamp_card_non_item_description"));

    }

    /**
     * メニュー作成時に呼び出されるメソッドです。
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // メニューを生成
        getMenuInflater().inflate(R.menu.menu_stamp_card, menu);

        // ラベルの変更
        ((Toolbar)findViewById(R.id.tool_bar))
                .getMenu()
                .findItem(R.id.action_change_card)
                .setTitle(getStr("change_card_button"));

        // Returning true displays the menu. Whether the change-card item is visible is decided
        // later, in onNext, from the number of fetched cards.
        return true;
    }

    /**
     * Returns "" rather than null when there is no current card or it has no id, so the analytics
     * calls always get a string.
     */
    private String getStampCardIdForAnalytics(){
        String cardId = "";
        if (mCurrentStampCard != null && mCurrentStampCard.cardId != null) {
            cardId = mCurrentStampCard.cardId;
            LogUtil.d("GA:StampCardID: " + cardId);
        }
        return cardId;
    }

    /**
     * メニューを選択時に呼び出されるメソッドです。
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The dialog opens only with two or more cards. With zero or one card the tap just logs
        // the analytics event.
        if (item.getItemId() == R.id.action_change_card) {
            GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_CARDCHANGE ", "");
            if (mStampCards != null && 1 < mStampCards.size()) {
                showCardSelectDialog();
            }
        }

        return false;
    }

    /**
     * Lists the cached mStampCards and does not refetch. A pick sets the current card and
     * remembers its id for the next fetch, then redraws with animation. The picked id is not
     * written to the preference here.
     */
    private void showCardSelectDialog() {
        new AlertDialog.Builder(this)
                .setTitle("スタンプカード一覧")
                .setAdapter(new StampCardListAdapter(this, (ArrayList<StampCard>)mStampCards), (dialog, which) -> {
                    mCurrentStampCard = mStampCards.get(which);
                    if (mCurrentStampCard != null) {
                        mSelectedStampCardId = mCurrentStampCard.cardId;
                    }
                    onRefreshStampCardData(true);
                })
                .setCancelable(true)
                .setOnCancelListener(DialogInterface::dismiss)
                .setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss())
                .create()
                .show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalyticsUtil.sendScreen(getApplicationContext(), SCREEN_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so the grid and prize rows removed in onPause are rebuilt
        // from fresh data.
        execGetStampCard();
    }

    @Override
    public void onReloadContents() {
        super.onReloadContents();
        execGetStampCard();
    }

    /**
     * Lets other code choose a card and refetch. The id is only applied if that card survives the
     * filter in onNext; otherwise the first card is shown and saved.
     */
    public void setSelectedStampCardId(String stampCardId) {
        this.mSelectedStampCardId = stampCardId;
        onReloadContents();
    }

    /**
     * スタンプカード取得APIを実行する
     */
    private void execGetStampCard() {
        // showProgress hides both content layouts. Every path through the observer ends in
        // onRefreshStampCardData, which hides the progress layout again.
        showProgress();
        // The subscription is kept so onPause can unsubscribe, which stops further callbacks from
        // redrawing a paused screen.
        mGetStampCardApiSubscription = MaBaasApiUtil.execGetStampCard(
                getWindowId(),
                getUserAgent(),
                new Observer<MaBaasApiGetStampCardResult>() {
                    @Override
                    public void onCompleted() {
                        Log.d(getClass().getPackage().getName(), "onCompleted");
                    }

                    // On failure, clears both card fields before redrawing, so the empty-card
                    // layout is shown, and then hands the failure to checkApiFailure with no
                    // result.
                    @Override
                    public void onError(Throwable e) {
                        Log.d(getClass().getPackage().getName(), "Error : " + e.toString());

                        mStampCards = null;
                        mCurrentStampCard = null;
                        onRefreshStampCardData(true);

                        MaBaasApiUtil.checkApiFailure(null, StampCardActivity.this, null);
                    }

                    @Override
                    public void onNext(MaBaasApiGetStampCardResult maBaasApiGetStampCardResult) {
                        Log.d(getClass().getPackage().getName(), "onNext");

                        // スタンプカードの初期化
                        mStampCards = null;
                        // Both fields are reset at the start of each result, so a card from an
                        // earlier fetch never survives a failed or empty response.
                        mCurrentStampCard = null;

                        //API結果が取得できなかった場合
                        if (maBaasApiGetStampCardResult == null || !"ok".equals(maBaasApiGetStampCardResult.stat)) {
                            // A null result or any stat other than "ok" leaves both fields null,
                            // so the redraw below shows the empty-card layout.
                            MaBaasApiUtil.checkApiFailure(maBaasApiGetStampCardResult, StampCardActivity.this, null);

                        } else {
                            //取得したStampCardList
                            if (maBaasApiGetStampCardResult.stampCardList != null) {
                                // Keeps cards that can be checked in now or have been completed at
                                // least once. For example, a card that is not checkable and has 0
                                // completions is dropped. The source is an in-memory list, so
                                // blocking until the single list is emitted returns at once. An
                                // empty filtered list falls through to the empty-card state.
                                mStampCards = Observable.from(maBaasApiGetStampCardResult.stampCardList)
                                        .filter(stampCard -> stampCard.isCheckable() || stampCard.getCompleteNumberOfTimes() > 0)
                                        .toList()
                                        .toBlocking()
                                        .single();

                            }

                            //表示対象のスタンプカードがある場合
                            if (mStampCards != null && 0 < mStampCards.size()) {

                                // 現在選択されているカードIDが指定されている場合、選択したカードIDからカード設定
                                if (!TextUtils.isEmpty(mSelectedStampCardId)) {
                                    // The first card whose id equals the selected id becomes
                                    // current. If none matches, the fallback below takes over.
                                    for (StampCard stampCard : mStampCards) {
                                        if (mSelectedStampCardId.equals(stampCard.cardId)) {
                                            mCurrentStampCard = stampCard;
                                            break;
                                        }
                                    }
                                }
                                // Only this fallback path writes the selected id to the
                                // preference. A card found by id, or picked in the dialog, is not
                                // persisted here.
                                if (mCurrentStampCard == null) {
                                    // カードIDの指定がない場合、または該当するカードがない場合1枚目のスタンプカードを表示
                                    mCurrentStampCard = mStampCards.get(0);
                                    if (mCurrentStampCard != null) {
                                        mSelectedStampCardId = mCurrentStampCard.cardId;
                                        SharedPreferencesUtil.setString("STAMP_CARD_CURRENT_SELECTED_ID", mSelectedStampCardId);
                                    }
                                }
                            }
                        }
                        // Runs on both the success and the failure branches, so the screen always
                        // leaves the progress state.
                        onRefreshStampCardData(true);

                        //カード切り替えのActionButtonの表示をコントロールする
                        MenuItem menuItem = ((Toolbar)findViewById(R.id.tool_bar)).getMenu().findItem(R.id.action_change_card);
                        // The item is visible only with two or more cards, the same condition
                        // onOptionsItemSelected checks before opening the dialog. The null check
                        // covers a menu that has not been inflated yet.
                        if (menuItem != null) {
                            if (mStampCards == null || 1 >= mStampCards.size()) {
                                menuItem.setVisible(false);
                            } else {
                                menuItem.setVisible(true);
                            }
                        }
                    }
                },
                e -> {
                    // Logs the error and returns it unchanged to MaBaasApiUtil.
                    LogUtil.d("handleError");
                    return e;
                }
        );
    }

    /**
     * Hides both the empty-card layout and the card layout, so only the loading view is visible
     * while a request runs.
     */
    private void showProgress() {
        // プログレス状態に設定する
        mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.GONE);  // カード無し表示消す
        mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.GONE);  // カードありテーブル表示消す
        mActivityStampCardBinding.content.loadingProgressLayout.setVisibility(View.VISIBLE);  // ロード画面表示
    }

    /**
     * Pauseの際、各処理を止める
     */
    @Override
    protected void onPause() {
        // Cancels the pending fetch and any prize exchange in progress. It then drops the
        // dynamically built prize rows and stamp rows, which the fetch started in onResume
        // rebuilds.
        super.onPause();
        if (mGetStampCardApiSubscription != null) {
            mGetStampCardApiSubscription.unsubscribe();
        }
        if (mPrizeExchanger != null) {
            mPrizeExchanger.stop();
        }

        // いったんView削除
        mActivityStampCardBinding.content.prizesBaseLayout.removeAllViewsInLayout();
        mActivityStampCardBinding.content.stampImagesTableLayout.removeAllViewsInLayout();
    }


    /**
     * Menu系を除くすべての描画を行う。
     *
     */
    private void onRefreshStampCardData(boolean isAnimate) {
        // Clears earlier prize rows and grid rows first, so repeated redraws do not stack
        // duplicates.
        mActivityStampCardBinding.content.prizesBaseLayout.removeAllViewsInLayout();
        mActivityStampCardBinding.content.stampImagesTableLayout.removeAllViewsInLayout();

        // The loading view is hidden in every case, whether or not there is a card.
        mActivityStampCardBinding.content.loadingProgressLayout.setVisibility(View.GONE);  // ロード画面非表示

        // カードなし
        if (mCurrentStampCard == null) {

            // No card: collapse the app bar, hide the card layout and both check-in buttons, and
            // show the empty-card message.
            mActivityStampCardBinding.appBar.setExpanded(false, isAnimate);

            mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.GONE); // カードあり layout消す。
            StampUtil.setFabVisibility(mActivityStampCardBinding.fab, false); // ボタン消す
            mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.GONE); // ボタン消す
            mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.GONE); // ボタン消す
            mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.VISIBLE); // カードなし表示出す

        } else {
            // カードあり

            mActivityStampCardBinding.appBar.setExpanded(true, isAnimate);

            // These show calls only set a base state. The isCheckable check just below decides the
            // final visibility of both check-in buttons.
            mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.VISIBLE); // カードあり layout出す。
            mActivityStampCardBinding.fab.show();
            mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.VISIBLE); // ボタン出す。
            mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.GONE); // カードなし(デフォルト)非表示
            mActivityStampCardBinding.content.stampCardExistsLayout.setVisibility(View.VISIBLE); // カードあり表示出す

            // ボタン出す
            StampUtil.setFabVisibility(mActivityStampCardBinding.fab, true); // ボタン出す
            mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.VISIBLE); // ボタン出す

            mActivityStampCardBinding.content.noStampCardsLayout.setVisibility(View.GONE); // カードなし表示消す

            // チェックインできる場合はボタン出す
            if (mCurrentStampCard.isCheckable()) {
                StampUtil.setFabVisibility(mActivityStampCardBinding.fab, true); // ボタン出す
                mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.VISIBLE); // ボタン出す
            } else {
                StampUtil.setFabVisibility(mActivityStampCardBinding.fab, false); // ボタン消す
                mActivityStampCardBinding.content.squareCheckInButton.setVisibility(View.GONE); // ボタン消す
            }

            // スタンプ枚数からグリッド模様を取得
            if (null != GridUtil.getGridPattern(mCurrentStampCard.stampCount)) {
                mActivityStampCardBinding.content.stampProgressBarLayout.setVisibility(View.GONE);
                mActivityStampCardBinding.content.stampImagesTableLayout.setVisibility(View.VISIBLE);
            } else {
                mActivityStampCardBinding.content.stampProgressBarLayout.setVisibility(View.VISIBLE);
                mActivityStampCardBinding.content.stampImagesTableLayout.setVisibility(View.GONE);
            }

            mActivityStampCardBinding.content.stampCardOverviewHeader.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            mActivityStampCardBinding.content.stampCardOverviewHeader.setText(getStr("stamp_card_overview_header"));

            mActivityStampCardBinding.content.currentNumberOfStampCardValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            // Shows the stamps collected in the current round, not the total across completed
            // rounds.
            mActivityStampCardBinding.content.currentNumberOfStampCardValue.setText(StampUtil.toPointString(mCurrentStampCard.getCheckedInStampCountOfThisTime(), this));

            mActivityStampCardBinding.content.maxNumberOfStampCardValue.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            // Builds "/ " + the card total + " (" + the remaining label + the stamps still missing
            // in this round + ")". Each number is formatted by StampUtil.toPointString.
            mActivityStampCardBinding.content.maxNumberOfStampCardValue.setText("/ " + StampUtil.toPointString(mCurrentStampCard.stampCount, this) + " (" + getStr("remaining") + StampUtil.toPointString(mCurrentStampCard.getRemainStampCountOfThisTime(), this)+ ")");

            // プログレスバーに表示を反映
            mActivityStampCardBinding.content.stampCardProgressBar.setMax(mCurrentStampCard.stampCount);
            // The bar runs from 0 to stampCount and is filled to this round's checked-in count.
            // Its end labels show 0 and stampCount.
            mActivityStampCardBinding.content.stampCardProgressBar.setProgress(mCurrentStampCard.getCheckedInStampCountOfThisTime());
            mActivityStampCardBinding.content.stampCardProgresssBarMinLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            mActivityStampCardBinding.content.stampCardProgresssBarMinLabel.setText(StampUtil.toPointString(0, this));

            mActivityStampCardBinding.content.stampCardProgresssBarMaxLabel.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            mActivityStampCardBinding.content.stampCardProgresssBarMaxLabel.setText(StampUtil.toPointString(mCurrentStampCard.stampCount, this));

            // The completed count appears only for cards that can be exchanged, drawn in the
            // accent colour.
            if (mCurrentStampCard.isExchangable()) {
                mActivityStampCardBinding.content.stampCardCompletedCount.setVisibility(View.VISIBLE);
                mActivityStampCardBinding.content.stampCardCompletedCount.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_ACCENT));
                mActivityStampCardBinding.content.stampCardCompletedCount.setText(StampUtil.toPresentationAlreadyCompletedCount(mCurrentStampCard.getCompleteNumberOfTimes(), getStr("stamp_card_name"), this));
            } else {
                mActivityStampCardBinding.content.stampCardCompletedCount.setVisibility(View.GONE);
            }

            // 有効期限などの文言を表示
            mActivityStampCardBinding.content.stampCardExpireDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
            // Shows the prize exchange deadline and the stamp collection period, both formatted by
            // StampUtil.
            mActivityStampCardBinding.content.stampCardExpireDate.setText(StampUtil.toPresentationCardExpireDate(mCurrentStampCard.exchangeLimitDate, this));

             mActivityStampCardBinding.content.stampCardCollectableTerm.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
             mActivityStampCardBinding.content.stampCardCollectableTerm.setText(StampUtil.toPresentationStampCollectableTerm(mCurrentStampCard.cardStartDate, mCurrentStampCard.cardEndDate, this, false));

            // noticeTextが存在する場合
            if (!TextUtils.isEmpty(mCurrentStampCard.noticeText)) {
                mActivityStampCardBinding.content.stampCardNotice.setVisibility(View.VISIBLE);
                mActivityStampCardBinding.content.stampCardNotice.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB));
                mActivityStampCardBinding.content.stampCardNotice.setText(mCurrentStampCard.noticeText);
            } else {
                mActivityStampCardBinding.content.stampCardNotice.setVisibility(View.GONE);
            }
            // 表示するstampGridを生成
            prepareStampsGrid(mActivityStampCardBinding.content.stampImagesTableLayout, mCurrentStampCard);

            // ジャストコンプリート時のお祝い画像の表示切り替え
            if (mCurrentStampCard.isJustCleared()) {
                if (null != GridUtil.getGridPattern(mCurrentStampCard.stampCount)) {
                    mActivityStampCardBinding.content.congratulationImage2.setVisibility(View.GONE); // こっち出ないように
                    mActivityStampCardBinding.content.congratulationImage.setVisibility(View.VISIBLE); // こっちを出す
                } else {
                    mActivityStampCardBinding.content.congratulationImage2.setVisibility(View.VISIBLE); // こっち出すように
                    mActivityStampCardBinding.content.congratulationImage.setVisibility(View.GONE); // こっちを出さない
                }
            } else {
                mActivityStampCardBinding.content.congratulationImage.setVisibility(View.GONE); // 表示しない
                mActivityStampCardBinding.content.congratulationImage2.setVisibility(View.GONE); // 表示しない
            }
            if (TextUtils.isEmpty(mCurrentStampCard.headerImage)) {
                // With no header image URL, a bundled drawable is loaded instead.
                Picasso.get().load(R.drawable.stamp_header_image).into(mActivityStampCardBinding.headerImage);
            } else {
                Picasso.get().load(mCurrentStampCard.headerImage).into(mActivityStampCardBinding.headerImage);
            }

            // The explain button is hidden only when both the description text and the description
            // URL are empty.
            if (TextUtils.isEmpty(mCurrentStampCard.cardDescription) &&
                    TextUtils.isEmpty(mCurrentStampCard.cardDescriptionUrl)) {
                mActivityStampCardBinding.content.stampExplainButton.setVisibility(View.GONE);
            } else {
                mActivityStampCardBinding.content.stampExplainButton.setVisibility(View.VISIBLE);
            }
            mActivityStampCardBinding.content.stampExplainButton.setText(getStr("see_description"));
            // The listener reads mCurrentStampCard at tap time. It is reset on every redraw, so it
            // follows whichever card is current when tapped.
            mActivityStampCardBinding.content.stampExplainButton.setOnClickListener(view -> {
                GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_DETAIL ", getStampCardIdForAnalytics());

                // With no description text, the button goes straight to the URL in web contents.
                // Otherwise a dialog shows the text, with a detail button only if a URL exists.
                if (TextUtils.isEmpty(mCurrentStampCard.cardDescription)) {
                    // 外部URL
                    Logic logic = new Logic(this);
                    HashMap<String, String> param = new HashMap<>();
                    // This path sends the detail event above plus a separate URL event.
                    GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_STAMPCARD_DESCRIPTION_URL", getStampCardIdForAnalytics());
                    param.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampCard.cardDescriptionUrl);
                    logic.transWebContents(param);

                } else {
                    // ダイアログ表示
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(mCurrentStampCard.cardDescription);
                    builder.setNeutralButton(getStr("button_close"), (dialog, which) -> dialog.dismiss());
                    if (!TextUtils.isEmpty(mCurrentStampCard.cardDescriptionUrl)) {
                        builder.setPositiveButton(getStr("see_detail"), (dialog, which) -> {
                            GoogleAnalyticsUtil.send(getApplicationContext(), "TAPPED_STAMPCARD_DESCRIPTION_URL", getStampCardIdForAnalytics());
                            Logic logic = new Logic(this);
                            HashMap<String, String> param = new HashMap<>();

                            param.put("PARAM_KEY_OUTSIDE_URL", mCurrentStampCard.cardDescriptionUrl);
                            logic.transWebContents(param);
                        });
                    }
                    builder.show();

                }
            });

            // 景品交換系
            if (mCurrentStampCard.prizeDataList == null || mCurrentStampCard.prizeDataList.size() == 0) {
                mActivityStampCardBinding.content.prizesLayout.setVisibility(View.GONE);
            } else {
                mActivityStampCardBinding.content.prizesLayout.setVisibility(View.VISIBLE);
                mActivityStampCardBinding.content.prizesIndexText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT));
                // Shows the number of completed rounds and the stamps still needed, as formatted
                // by StampUtil.
                mActivityStampCardBinding.content.prizesIndexText.setText(StampUtil.toPrizeExchangeString(mCurrentStampCard.getCompleteNumberOfTimes(), mCurrentStampCard.getRemainStampCountOfThisTime(), false, this));

                LinearLayout prizesBaseLayout = mActivityStampCardBinding.content.prizesBaseLayout;

                // いったんView削除
                prizesBaseLayout.removeAllViews();

                // ここのViewは一旦すべて生成して、一気に描画する
                List<View> prizes = new ArrayList<>();

                for (PrizeData prizeData : mCurrentStampCard.prizeDataList) {
                    // With a null parent the row is not attached here. It is added to
                    // prizesBaseLayout in the loop at the end.
                    RowdataPrizeBinding rowdataPrizeBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.rowdata_prize, null, true);//RowData生成

                    //交換景品タイトル
                    if (!TextUtils.isEmpty(prizeData.prizeTitle)) {
                        rowdataPrizeBinding.prizeTitle.setVisibility(View.VISIBLE);
                        rowdataPrizeBinding.prizeTitle.setText(prizeData.prizeTitle);
                    } else {
                        rowdataPrizeBinding.prizeTitle.setVisibility(View.GONE);
                    }

                    //交換景品詳細
                    if (!TextUtils.isEmpty(prizeData.prizeText)) {
                        rowdataPrizeBinding.prizeText.setVisibility(View.VISIBLE);
                        rowdataPrizeBinding.prizeText.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT));
                        rowdataPrizeBinding.prizeText.setText(prizeData.prizeText);
                    } else {
                        rowdataPrizeBinding.prizeText.setVisibility(View.GONE);
                    }

                    //景品交換有効期限(クーポン有効期限）
                    if (!TextUtils.isEmpty(prizeData.prizeCloseDay)) {
                        rowdataPrizeBinding.prizeCloseDate.setVisibility(View.VISIBLE);
                        rowdataPrizeBinding.prizeCloseDate.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_TEXT_SUB));
                        rowdataPrizeBinding.prizeCloseDate.setText(getStr("expiration_date_of_exchanged_coupon") + " " + MADateTimeUtil.convertToJSTPresentationDateTimeString(
                                MADateTimeUtil.convertFromJSTyyyyMMddHHmmss(prizeData.prizeCloseDay)));
                    } else {
                        rowdataPrizeBinding.prizeCloseDate.setVisibility(View.GONE);
                    }

                    //交換ボタン設定
                    rowdataPrizeBinding.prizeExchangeButton.setTag(prizeData);
                    rowdataPrizeBinding.prizeExchangeButton.setText(getStr("exchange_prize_button"));
                    rowdataPrizeBinding.prizeExchangeButton.setOnClickListener(view -> {
                        PrizeData _prizeData = (PrizeData) view.getTag();
                        GoogleAnalyticsUtil.send(getApplicationContext(), " TAPPED_STAMPCARD_EXCHANGE ", _prizeData.prizeId);

                        new AlertDialog.Builder(this)
                                .setMessage(getStr("prize_exchange_confirm_message"))
                                .setPositiveButton(getStr("exchange_prize_button"), (dialog, which) -> {
                                    // A new exchanger is built for the card current at
                                    // confirmation time, replacing any earlier one. onPause can
                                    // then stop it.
                                    mPrizeExchanger = new PrizeExchanger(this, mCurrentStampCard.cardId, _prizeData);
                                    mPrizeExchanger.exchange();
                                    dialog.dismiss();
                                })
                                .setNegativeButton(getStr("button_close"), (dialog, which) -> dialog.dismiss())
                                .setCancelable(true)
                                .setOnCancelListener(DialogInterface::dismiss)
                                .create()
                                .show();
                    });

                    // 景品画像
                    if (TextUtils.isEmpty(prizeData.prizeImage)) {
                        Picasso.get().load(R.drawable.no_image).into(rowdataPrizeBinding.prizeImage);
                    } else {
                        Picasso.get().load(prizeData.prizeImage).error(R.drawable.no_image).into(rowdataPrizeBinding.prizeImage);
                    }
                    prizes.add(rowdataPrizeBinding.getRoot());
                }

                // Adds the rows in prize-list order.
                for (View prize : prizes) {
                    prizesBaseLayout.addView(prize);
                }
            }
        }
    }

    /**
     * スタンプ準備
     */
    private void prepareStampsGrid(TableLayout tableLayout, final StampCard stampCard) {

        // Works in two passes. The first builds rowNum × colNum cells tagged 0..n-1. The second
        // finds each cell by its tag and fills in its number and image. Example: 3 × 4 gives 12
        // cells. With stampCount 10 and 4 stamped, cells 0–3 show stamped images, 4–8 unstamped, 9
        // the final unstamped image, and 10–11 are invisible.
        GridPattern currentGridPattern = GridUtil.getGridPattern(stampCard.stampCount);

        LogUtil.d("GridPattern: stampCount:" + stampCard.stampCount);
        LogUtil.d("GridPattern: row:" + (currentGridPattern == null ? "null" : currentGridPattern.rowNum));
        LogUtil.d("GridPattern: col:" + (currentGridPattern == null ? "null" : currentGridPattern.colNum));

        // Without a pattern for this stamp count, nothing is built, and the progress bar chosen in
        // onRefreshStampCardData stands in for the grid.
        if (currentGridPattern == null) {
            return;
        }

        // 最初に各スタンプにタグを付けて生成（番号も取得）
        tableLayout.setStretchAllColumns(true);
        tableLayout.setShrinkAllColumns(true);

        // Tags are boxed Integers, and findViewWithTag compares them with equals, so the integer
        // stampIndex in the second loop matches them.
        int stampTag = 0;

        // 1回の繰り返しで一度に生成して、stampGridを作る
        for(int rowIndex = 0; rowIndex < currentGridPattern.rowNum; rowIndex++){
            TableRow tableRow = new TableRow(this);

            for(int colIndex = 0; colIndex < currentGridPattern.colNum; colIndex++){
                // take layout
                RelativeLayout imageLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.cell_stamp_image, null);

                //番号をタグとして付ける
                imageLayout.setTag(stampTag);

                //セット

                tableRow.addView(imageLayout);

                stampTag++;
            }

            tableLayout.addView(tableRow);
        }

        // 各セルにスタンプ画像と番号を設定
        int gridLoopCount = currentGridPattern.rowNum * currentGridPattern.colNum;
        for(int stampIndex = 0; stampIndex< gridLoopCount; stampIndex++) {
            // そのTagのあるカラムを捜索
            RelativeLayout imageLayout = tableLayout.findViewWithTag(stampIndex);

            ImageView stampImage = imageLayout.findViewById(R.id.stamp_image);
            TextView stampNum = imageLayout.findViewById(R.id.stamp_num);
            stampNum.setTextColor(CoreUtil.createColorCode(ModuleSettingManager.COLOR_NORMAL_DARK_TEXT_SUB));
            // Cell numbers start at 1, so index 0 is labelled "1". Locale.US keeps ASCII digits.
            stampNum.setText(String.format(Locale.US, "%d", stampIndex + 1)); // 1から設定
            // スタンプ画像をセットする
            if (stampIndex < stampCard.getCheckedInStampCountOfThisTime()) {
                // With stampCount 10 and all 10 stamped, index 9 takes the final stamped image.
                if (stampIndex == (stampCard.stampCount - 1)) {
                    // 最後
                    stampNum.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(stampCard.afterFinalStampImage)) {
                        Picasso.get().load(R.drawable.final_after_stamp).error(R.drawable.no_image).into(stampImage);
                    } else {
                        Picasso.get().load(stampCard.afterFinalStampImage).error(R.drawable.no_image).into(stampImage);
                    }
                } else {
                    stampNum.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(stampCard.afterStampImage)) {
                        Picasso.get().load(R.drawable.after_stamp).error(R.drawable.no_image).into(stampImage);
                    } else {
                        Picasso.get().load(stampCard.afterStampImage).error(R.drawable.no_image).into(stampImage);
                    }
                }
            } else if (stampIndex < stampCard.stampCount) {
                stampNum.setVisibility(View.VISIBLE);
                if (stampIndex == (stampCard.stampCount - 1)) {
                    // 最後
                    if (TextUtils.isEmpty(stampCard.beforeFinalStampImage)) {
                        Picasso.get().load(R.drawable.final_before_stamp).error(R.drawable.no_image).into(stampImage);
                    } else {
                        Picasso.get().load(stampCard.beforeFinalStampImage).error(R.drawable.no_image).into(stampImage);
                    }
                } else {
                    if (TextUtils.isEmpty(stampCard.beforeStampImage)) {
                        Picasso.get().load(R.drawable.before_stamp).error(R.drawable.no_image).into(stampImage);
                    } else {
                        Picasso.get().load(stampCard.beforeStampImage).error(R.drawable.no_image).into(stampImage);
                    }
                }
            } else {
                // いらないスタンプは除く
                stampImage.setVisibility(View.INVISIBLE);
            }

            stampImage.invalidate();
        }

        // Asks for a redraw once all cells are filled.
        tableLayout.invalidate();
    }

}
