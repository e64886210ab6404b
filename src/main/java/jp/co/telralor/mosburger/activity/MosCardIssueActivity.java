/*
 * Lets the user issue a new card by entering a card name and choosing a prefecture and a favourite
 * burger, then sends those choices to the card service. onCreateCalled builds both spinners from
 * the prefecture module settings and the cached favourite menu list, each headed by a "required
 * select" placeholder, and initValue then preselects values from the cached card info. issueCard
 * validates the form, turns the spinner labels back into codes, and on success clears the cached
 * card info and opens the card screen. On failure, createOKClickListener chooses what the error
 * dialog's OK button does from the API result code.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardIssueBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.service.UserService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

public class MosCardIssueActivity extends MAActivity {

    /**
     * Both flags are written by start; this class reads only the menu flag, in the issue failure
     * handler, where it picks the login layout and whether the login screen opens from here or
     * from the parent.
     */
    public static final String MOS_INTENT_KEY_ISSUE_FROM_TAB = "mos_issue_from_tab";
    public static final String MOS_INTENT_KEY_ISSUE_FROM_MENU = "mos_issue_from_menu";

    CustomActivityMosCardIssueBinding binding;

    /**
     * Set only by getFavoriteMenuCode when the selected name matches a menu, and sent to analytics
     * on success; it stays empty if nothing matched.
     */
    private String favoriteBuger = "";  // アナリティクスにセットするハンバーガーメニュー
    /**
     * Null when no menu response is cached; initValue and getFavoriteMenuCode both check for this.
     * Index i here is spinner position i + 1 because of the placeholder.
     */
    List<GetFavoriteMenuListResponse.FavoriteMenuList> favoriteMenuList;

    @Override
    protected void onCreateCalled(Bundle paramBundle) {

        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card_issue);

        setToolbarTitleTextColor();
        addTabBar();
        binding.toolBar.setTitle(getString(R.string.title_mos_card_issue));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        binding.mosIssueIssueButton.setOnClickListener((View v) -> issueCard());

        // spinner
        List<ModuleSettingListItem> prefectureList = ModuleSettingManager.getList("member_attribute_prefecture");
        // Names keep the module-setting order, so spinner position i + 1 maps to prefList index i,
        // which initValue relies on when it preselects.
        List<String> prefNameList = new ArrayList();
        for (ModuleSettingListItem item : prefectureList) {
            prefNameList.add(item.getValue());
        }

        // カード名のデフォルト設定
        binding.mosIssueCardName.setText(getString(R.string.mos_issue_card_name_default, getString(R.string.mos_issue_card_name_default_no_response)));

        List<String> addressList = new ArrayList();
        // 未選択の項目を追加
        addressList.add(getString(R.string.mos_issue_required_select));
        // The placeholder sits at position 0 so real entries start at 1; checkValidate detects
        // "not chosen" by comparing the selection with this same string.
        addressList.addAll(prefNameList);
        ArrayAdapter prefAdapter = new ArrayAdapter(this, R.layout.custom_spinner_dropdown_item, addressList);
        binding.mosIssueSpinnerAddress.setAdapter(prefAdapter);
        // ここまで

        List<String> burgerList = new ArrayList();

        // 未選択の項目を追加
        burgerList.add(getString(R.string.mos_issue_required_select));
        // When no menu list is cached, favoriteMenuList stays null and the burger spinner holds
        // only the placeholder.
        GetFavoriteMenuListResponse response = MosInfo.getInstance().getMenuList();
        if (response != null) {
            favoriteMenuList = response.getFavoriteMenuList();
        }
        if (favoriteMenuList != null) {
            for (GetFavoriteMenuListResponse.FavoriteMenuList item : favoriteMenuList) {
                burgerList.add(item.getMenuName());
            }
        }
        ArrayAdapter burgerAdapter = new ArrayAdapter(this, R.layout.custom_spinner_dropdown_item, burgerList);
        binding.mosIssueSpinnerHamburger.setAdapter(burgerAdapter);
        // ここまで

        // 利用規約へのリンク
        binding.mosIssueUserAgreementLink.setOnClickListener((View view) -> {
            HashMap<String, String> param = new HashMap();
            // The rules URL string resource goes to transWebContents under the redirect key; the
            // manager-rules link below does the same with its own resource.
            param.put("PARAM_KEY_REDIRECT_PARAM", getString(R.string.mos_link_rules));    // 利用規約URL

            Logic logic = new Logic(this);
            logic.transWebContents(param);
        });

        // 管理人規約へのリンク
        binding.mosIssueManagerAgreementLink.setOnClickListener((View view) -> {
            HashMap<String, String> param = new HashMap();
            param.put("PARAM_KEY_REDIRECT_PARAM", getString(R.string.mos_managed_rule_mosburger));    // 管理人規約URL

            Logic logic = new Logic(this);
            logic.transWebContents(param);
        });

        // Must run after both adapters are set, because setSelection needs the items already in
        // place.
        initValue(MosInfo.getInstance().getMyCardsInfo());

        // issueCard and the code-25 handler treat a refreshing swipeRefresh as a request in
        // flight, so the indicator starts hidden.
        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
    }

    /**
     * Prefills the form from cached card info: the nickname goes into the card name template, and
     * the prefecture and favourite menu are selected by matching their codes.
     */
    private void initValue(GetMyCardsInfoResponse myCardsInfo) {
        // An empty response object lets the getters below run with no cached info, so the form
        // keeps its defaults.
        if (myCardsInfo == null) {
            // nullの場合は空オブジェクトを設定
            myCardsInfo = new GetMyCardsInfoResponse();
        }

        ModuleSettingListItem targetPref = null;

        // カード名
        if (!TextUtils.isEmpty(myCardsInfo.getNickName())) {
            binding.mosIssueCardName.setText(getString(R.string.mos_issue_card_name_default, myCardsInfo.getNickName()));
        } else {
            // カード名のデフォルト設定
            binding.mosIssueCardName.setText(getString(R.string.mos_issue_card_name_default, getString(R.string.mos_issue_card_name_default_no_response)));
        }

        // 都道府県
        List<ModuleSettingListItem> prefList = ModuleSettingManager.getList("member_attribute_prefecture");
        for (ModuleSettingListItem item : prefList) {
            if (myCardsInfo.getPrefecturesCode().equals(item.getId())) {
                // The +1 skips the placeholder: a prefecture at index 12 of prefList is selected
                // at spinner position 13.
                binding.mosIssueSpinnerAddress.setSelection(1 + prefList.indexOf(item));
                targetPref = item;
                break;
            }
        }
        // 変更可否フラグFALSEの場合のみ、スピナーを非表示にしてテキストを差し替え
        if (targetPref == null || myCardsInfo.canChangePrefecture()) {
            binding.mosIssueSpinnerAddress.setVisibility(View.VISIBLE);
            binding.mosIssueNoChangeAddress.setVisibility(View.GONE);
        } else {
            binding.mosIssueSpinnerAddress.setVisibility(View.GONE);
            binding.mosIssueNoChangeAddress.setVisibility(View.VISIBLE);
            binding.mosIssueNoChangeAddress.setText(targetPref.getValue());
            binding.mosIssueNoChangeAddress.setEnabled(false);
        }

        // お気に入りメニュー
        if (myCardsInfo.getFavoriteMenu() == null || favoriteMenuList == null) {
            // Without a cached favourite or a menu list, the burger spinner stays on the
            // placeholder.
            return;
        }

        for (GetFavoriteMenuListResponse.FavoriteMenuList favoriteMenu : favoriteMenuList) {
            if (myCardsInfo.getFavoriteMenu().equals(favoriteMenu.getMenuId())) {
                // Same offset as the prefecture: menu index 0 is spinner position 1.
                binding.mosIssueSpinnerHamburger.setSelection(1 + favoriteMenuList.indexOf(favoriteMenu));
                break;
            }
        }
    }

    /**
     * カード発行
     */
    private void issueCard() {

        // A showing indicator means a request is already running, so repeated taps send nothing.
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }

        // checkValidate shows its own error dialog, so no message is needed here.
        if (!checkValidate()) {
            return;
        }

        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
        // getFavoriteMenuCode also sets favoriteBuger, so it must be evaluated before onSucceeded
        // reads it for analytics.
        CardInfoService.getInstance().issueCard(this, binding.mosIssueCardName.getText().toString(), getPrefectureCode(),
                getFavoriteMenuCode(), new CardInfoService.IssueCardCallback() {

            @Override
            public void onSucceeded() {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                // アナリティクス
                MosAmplitude.sendCompleteNewMosCardReg(favoriteBuger);

                MosInfo.getInstance().setCardInfo(null);    // カード情報をリセット

                // RESULT_OK lets the starting screen know a card was issued; the onActivityResult
                // methods here forward RESULT_OK the same way.
                setResult(RESULT_OK);

                // カード画面へ遷移する
                Intent intent = new Intent(MosCardIssueActivity.this, MosCardActivity.class);
                // 遷移先より上に積まれた画面を破棄
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // CLEAR_TOP removes screens stacked above an existing card screen instead of
                // adding another on top.
                startActivity(intent);

                finish();
            }

            @Override
            public void onFailed(String errorMessage, String errorCode) {

                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                // エラー
                if (errorMessage == null && errorCode == null) {
                    // Only when both the message and the code are null is the error treated as no
                    // network; if either one is set, the API dialog is shown.
                    DialogUtil.showNoNetworkDialog(MosCardIssueActivity.this);
                    return;
                }
                // From the menu, login opens from this screen with a back icon; otherwise the
                // parent screen is asked to show login.
                boolean isExitBack = getIntent().getBooleanExtra(MOS_INTENT_KEY_ISSUE_FROM_MENU, false);
                MosLoginActivity.LoginLayoutType layoutType = isExitBack ?
                        MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton : MosLoginActivity.LoginLayoutType.noBackIconExitInputButton;

                // ダイアログ作成・表示
                MosDialogUtil.createOkDialog(MosCardIssueActivity.this, errorMessage, createOKClickListener(errorCode, isExitBack, layoutType)).show();
            }
        });

    }

    /**
     * Returns a listener for codes 14 and 21 (login) and 25 (refetch card list); for any other
     * code it returns null.
     */
    final DialogInterface.OnClickListener createOKClickListener(final String apiResultCode, final boolean isExitBack, final MosLoginActivity.LoginLayoutType layoutType) {

        DialogInterface.OnClickListener okClickListener = null;
        // ログイン画面へ遷移系
        List<String> toLogin = Arrays.asList("14", "21");
        // With the menu layout, login is started from here and its RESULT_OK is forwarded by
        // onActivityResult; with the no-back layout, RESULT_TO_LOGIN hands the job to the parent.
        if (toLogin.contains(apiResultCode)) {
            okClickListener = (DialogInterface dialogInterface, int i) -> {
                // ログイン画面の表示
                if (layoutType != MosLoginActivity.LoginLayoutType.noBackIconExitInputButton) {
                    MosLoginActivity.start(MosCardIssueActivity.this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.notFirst,
                            layoutType, null, false, null, null);
                } else {
                    // 親画面へ戻ってログイン画面を再表示
                    setResult(MosLoginActivity.RESULT_TO_LOGIN); // same as MosCardListActivity
                    finish();
                }
            };
        } else if ("25".equals(apiResultCode)) {
            // カード一覧を再取得して前画面に戻る
            okClickListener = (DialogInterface dialogInterface, int i) -> {

                // Ignores the OK tap while another request keeps the indicator showing.
                if (binding.swipeRefresh.isRefreshing()) {
                    return;
                }

                MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);
                // On success the card list is fetched again and RESULT_TO_LIST sends the parent
                // back to the list; the fetched list itself is not read here.
                UserService.getInstance().getMyCardList(this, new UserService.GetMyCardListCallback() {

                    @Override
                    public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> list) {

                        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                        setResult(MosLoginActivity.RESULT_TO_LIST); // same as MosCardListActivity
                        finish();   // 前画面に戻る
                    }

                    @Override
                    public void onFailed(String errorMessage, String errorCode) {

                        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                        // エラー
                        if (errorMessage == null) {
                            DialogUtil.showNoNetworkDialog(MosCardIssueActivity.this);
                            return;
                        }
                        // ダイアログ作成・表示
                        MosDialogUtil.createOkDialog(MosCardIssueActivity.this, errorMessage, createOKClickListener(errorCode, isExitBack, layoutType)).show();
                    }
                });
            };
        }

        return okClickListener;
    }

    /**
     * 都道府県コード取得
     *
     * @return code
     */
    private String getPrefectureCode() {

        // Matches the spinner's label against setting values, not its position; if nothing
        // matches, the code stays empty.
        String code = "";

        List<ModuleSettingListItem> addressList = ModuleSettingManager.getList("member_attribute_prefecture");

        for (ModuleSettingListItem item : addressList) {
            if (!item.getValue().equals(binding.mosIssueSpinnerAddress.getSelectedItem().toString())) {
                continue;
            }

            code = item.getId();
            break;
        }

        // One-digit ids are zero-padded: "1" becomes "01", while "13" is left as is.
        if (code.length() == 1) {
            code = "0" + code;
        }

        return code;
    }

    /**
     * お気に入りメニューコード取得
     *
     * @return code
     */
    private String getFavoriteMenuCode() {

        String code = "";

        // With no menu list, an empty code is sent and favoriteBuger is left unchanged.
        if (favoriteMenuList == null) {
            return code;
        }

        for (GetFavoriteMenuListResponse.FavoriteMenuList item : favoriteMenuList) {
            String menuName = binding.mosIssueSpinnerHamburger.getSelectedItem().toString();
            // Matches by display name, so if two menus share a name, the first one in the list
            // wins.
            if (item.getMenuName().equals(menuName)) {
                code = item.getMenuId();
                favoriteBuger = menuName;
                break;
            }
        }
        return code;
    }

    /**
     * バリデーションチェック
     *
     * @return チェック結果 true：OK、false：NG
     */
    private boolean checkValidate() {
        // スピナーは先頭の未選択項目の文字列と一致するかで未選択を判定する

        String errorMsg = "";

        String cardName = binding.mosIssueCardName.getText().toString();
        // getSelectedItem is read for both spinners, which always hold at least the placeholder,
        // so a selection exists.
        String address = binding.mosIssueSpinnerAddress.getSelectedItem().toString();
        String hamburger = binding.mosIssueSpinnerHamburger.getSelectedItem().toString();

        String required = getString(R.string.mos_issue_required_select);

        List<String> errorList = new ArrayList<>();

        // Only emptiness is checked; a name of spaces passes.
        if (TextUtils.isEmpty(cardName)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_card_name));
        }
        if (required.equals(address)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_prefecture));
        }
        if (required.equals(hamburger)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_hamburger));
        }
        if (errorList.size() != 0) {
            for (String error : errorList) {
                errorMsg += error + "\n";
            }
            // Drops the trailing newline: errors A and B build "A\nB\n", which becomes "A\nB".
            errorMsg = errorMsg.substring(0, errorMsg.length() - 1);
        }

        if (TextUtils.isEmpty(errorMsg)) {
            return true;
        }
        // ダイアログ作成・表示
        MosDialogUtil.createOkDialog(MosCardIssueActivity.this, errorMsg, null).show();

        return false;
    }

    /**
     * Request code 0 is not checked in onActivityResult; only the result code matters there.
     */
    public static void start(Activity activity, boolean isFromTab, boolean isFromMenuDisp) {
        Intent intent = new Intent(activity, MosCardIssueActivity.class);
        intent.putExtra(MOS_INTENT_KEY_ISSUE_FROM_TAB, isFromTab);
        intent.putExtra(MOS_INTENT_KEY_ISSUE_FROM_MENU, isFromMenuDisp);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // OK時には戻り値を設定して自身を破棄
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
