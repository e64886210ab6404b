/*
 * Runs the new-member sign-up screen as a two-step flow: a form is validated and sent through
 * UserService.memberRegister, then the same activity swaps to a passcode layout whose code is
 * checked through checkMemberRegisterPassCode. Both steps share one MemberRegisterCodeCallback, so
 * a failure at either step shows the same dialogs. That callback stores login details and the app
 * token, and fetches the card list on the path where neither flag is set. It then sets an activity
 * result chosen from the two intent flags and finishes. Each network step is bracketed by a
 * show/hide of the fixed indicator on the current layout's refresh view.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosMemberRegisterBinding;
import com.dortalor.databinding.CustomActivityMosMemberRegisterPasscodeBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.RegisterMemberResponse;
import jp.co.telralor.mosburger.service.UserService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;

public class MosMemberRegisterActivity extends MAActivity {

    /**
     * Used as the request code in start() and also as the result code on the web-flag path, so the
     * caller compares resultCode against this same value.
     */
    public static final int MOS_REQUEST_CODE_REGISTRE_MEMBER = 2000;
    private static final String MOS_INTENT_KEY_REGISTER_MENU_FLAG = "mos_register_menu_flag";
    private static final String MOS_INTENT_KEY_REGISTER_WEB_FLAG = "mos_register_web_flag";

    CustomActivityMosMemberRegisterBinding mBinding;
    CustomActivityMosMemberRegisterPasscodeBinding mPassCodeBinding;
    // Transition source confirm
    String transitionSourceUrl = null;

    /**
     * Opens the screen for a result; the two flags later decide which result code is returned. The
     * login URL extra is added only for a non-null, non-empty URL, so an empty string behaves like
     * null.
     */
    public static void start(Activity activity
                            , boolean registerMenuFlag
                            , boolean registerWebFlag
                            , String loginUrl) {
        Intent intent = new Intent(activity, MosMemberRegisterActivity.class);
        intent.putExtra(MOS_INTENT_KEY_REGISTER_MENU_FLAG, registerMenuFlag);
        intent.putExtra(MOS_INTENT_KEY_REGISTER_WEB_FLAG, registerWebFlag);
        // ログインパスワードWebからの遷移かの判定
        if(loginUrl != null && !loginUrl.isEmpty()){
            // ログインパスワードWebからの遷移の場合はラウンドインテントにURLを渡す
            intent.putExtra("mos_login_web_url", loginUrl);
        }

        activity.startActivityForResult(intent, MOS_REQUEST_CODE_REGISTRE_MEMBER);
    }

    /* (non-Javadoc)
     * @see com.lv.imanara.core.base.logic.MAActivity#onCreateCalled(android.os.Bundle)
     */
    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // Builds both spinners from module settings, wires the buttons, and reads the intent
        // extras; the flags are captured in final locals that the click lambda passes on.
        mBinding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_member_register);
        // ToolBarのタイトルカラー変更
        setToolbarTitleTextColor();
        // タブバーの追加と設定
        addTabBar();

        mBinding.toolBar.setTitle(getString(R.string.title_mos_member_register));
        setSupportActionBar(mBinding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // 都道府県リストの生成
        final List<ModuleSettingListItem> prefectureListItems = ModuleSettingManager.getList("member_attribute_prefecture");
        List<String> prefectureList = new ArrayList<>();
        for (ModuleSettingListItem item : prefectureListItems) {
            prefectureList.add(item.getValue());
        }

        // 都道府県リストにも表示する必須選択の生成
        List<String> prefectureListSpinner = new ArrayList<>();
        String requiredSelect = getString(R.string.mos_member_register_required_select);
        // Index 0 of the prefecture spinner is the placeholder text, which checkValidate compares
        // against to detect that no prefecture was chosen.
        prefectureListSpinner.add(requiredSelect);
        prefectureListSpinner.addAll(prefectureList);

        ArrayAdapter<String> adapterPrefecture = new ArrayAdapter<>(this, R.layout.mos_spinner_dropdown_item, prefectureListSpinner);
        mBinding.mosRegisterSpinnerAddress.setAdapter(adapterPrefecture);

        // 性別リストの生成
        final List<ModuleSettingListItem> genderListItems = ModuleSettingManager.getList("member_attribute_gender_master");
        List<String> genderList = new ArrayList<>();
        for (ModuleSettingListItem item : genderListItems) {
            genderList.add(item.getValue());
        }

        // 性別リストの表示用リスト生成（必須選択は含めない）
        List<String> genderListSpinner = new ArrayList<>();
        // The gender spinner has no placeholder, so every entry is a real value and the form
        // always has some gender selected.
        genderListSpinner.addAll(genderList);

        ArrayAdapter<String> adapterGender = new ArrayAdapter<>(this, R.layout.mos_spinner_dropdown_item, genderListSpinner);
        mBinding.mosRegisterSpinnerSex.setAdapter(adapterGender);

        // インテントから各フラグ取得
        final boolean registerMenuFlag = getIntent().getBooleanExtra(MOS_INTENT_KEY_REGISTER_MENU_FLAG, false);
        final boolean registerWebFlag = getIntent().getBooleanExtra(MOS_INTENT_KEY_REGISTER_WEB_FLAG, false);

        mBinding.mosRegisterRegisterButton.setOnClickListener(v -> {
            showRegisterConfirmDialog(registerMenuFlag, registerWebFlag);
        });

        mBinding.mosRegisterContract.setOnClickListener(v -> {
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("PARAM_KEY_OUTSIDE_URL", getString(R.string.mos_terms_of_service));
            new Logic(this).transWebContents(paramMap);
        });

        // The refresh view is not pulled by the user; its refreshing state is what execRegister
        // checks to ignore taps while a request is running.
        mBinding.swipeRefresh.setEnabled(false);

        // 性別のデフォルト値
        mBinding.mosRegisterSpinnerSex.setSelection(1);
        // 生年月日のデフォルト値
        mBinding.mosRegisterBirth.setText(R.string.mos_member_register_birth_default);

        // ラウンドからインテントに乗っているログインパスワードWebのURL取得
        transitionSourceUrl = getIntent().getStringExtra("mos_login_web_url");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The close icon finishes without calling setResult, so the caller gets the default
        // cancelled result.
        mBinding.toolBar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        mBinding.toolBar.setNavigationOnClickListener(v -> finish());
    }

    private void showRegisterConfirmDialog(boolean registerMenuFlag, boolean registerWebFlag) {
        String message = getString(R.string.mos_member_register_register_confirm_dialog_message);

        // OK runs the registration; a null cancel listener means cancel just dismisses the dialog.
        DialogUtil.showOKCancelAndMessageDialog(this, message,
                (dialog, which) -> execRegister(registerMenuFlag, registerWebFlag),
                null);
    }

    private void execRegister(boolean registerMenuFlag, boolean registerWebFlag) {
        // Drops repeated taps while the indicator is showing, so only one registration request
        // runs at a time.
        if (mBinding.swipeRefresh.isRefreshing()) {
            return;
        }

        // Validation runs before any field is read for sending; on failure checkValidate has
        // already shown its dialog.
        if (!checkValidate()) {
            return;
        }

        final String mailAddress = mBinding.mosRegisterMailAddress.getText().toString();
        String mailAddressConfirm = mBinding.mosRegisterMailAddressConfirm.getText().toString();
        final String passWord = mBinding.mosRegisterPassword.getText().toString();
        String passWordConfirm = mBinding.mosRegisterPasswordConfirm.getText().toString();
        String birth = mBinding.mosRegisterBirth.getText().toString();
        String gender = getGenderCode();
        // Spinner display texts are turned back into setting ids here; checkValidate has already
        // rejected the placeholder, so a prefecture id is normally found.
        String prefecture = getPrefectureCode();
        String nickName = mBinding.mosRegisterNickname.getText().toString();

        // Every success and failure path below hides this indicator before showing a dialog.
        MosIndicatorUtil.showFixIndicator(this, mBinding.swipeRefresh);

        // 認証コードの確認で会員登録が完了する
        final UserService.MemberRegisterCodeCallback registerCodeCallback = new UserService.MemberRegisterCodeCallback() {
            @Override
            public void onSucceeded(RegisterMemberResponse response) {
                // The switch belongs to the first form, whose binding is still held after
                // showPassCodeInput replaces the layout.
                boolean isAutologin = mBinding.switchEnableAutologin.isChecked();

                MosInfo instance = MosInfo.getInstance();
                if (isAutologin) {
                    // ログイン情報更新
                    instance.setLoginId(MosMemberRegisterActivity.this, mailAddress);
                    instance.setPassword(MosMemberRegisterActivity.this, passWord);
                } else {
                    // ログイン情報更新（空文字で保存）
                    instance.setLoginId(MosMemberRegisterActivity.this, "");
                    instance.setPassword(MosMemberRegisterActivity.this, "");
                }

                // appToken の保存
                MosInfo.getInstance().setAppToken(
                        MosMemberRegisterActivity.this, response.getAppToken());

                // When either flag is set, the dialog is shown at once; only when both are false
                // is the card list fetched first.
                if (registerWebFlag || registerMenuFlag) {
                    MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);
                    MosDialogUtil.createOkDialog(MosMemberRegisterActivity.this
                            , getString(R.string.mos_member_register_register_dialog_message)
                            , (dialog, which) -> {
                                // The result is chosen when OK is tapped; the menu flag takes
                                // precedence over the web flag, and the last branch is reached
                                // only when both are false.
                                if (registerMenuFlag) {
                                    setResult(MosLoginActivity.RESULT_TO_CONFIRM_REGISTER);
                                } else if (registerWebFlag) {
                                    // Transition source confirm
                                    if (transitionSourceUrl != null){
                                        // Hands the login URL that came in through start() back to
                                        // the caller under the same extra key.
                                        Intent intent = new Intent();
                                        intent.putExtra("mos_login_web_url", transitionSourceUrl);
                                        setResult(MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER, intent);
                                    }else {
                                        setResult(MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER);
                                    }
                                } else {
                                    setResult(MosLoginActivity.RESULT_TO_DISPLAY_SELECT);
                                }
                                finish();
                            }).show();
                } else {
                    // Reached only when both flags are false, so the OK handler below ends in its
                    // RESULT_TO_DISPLAY_SELECT branch.
                    UserService.getInstance().getMyCardList(MosMemberRegisterActivity.this, new UserService.GetMyCardListCallback() {
                        @Override
                        public void onSucceeded(List<GetMyCardsInfoResponse.MosCardInfo> response) {
                            MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);

                            MosDialogUtil.createOkDialog(MosMemberRegisterActivity.this
                                    , getString(R.string.mos_member_register_register_dialog_message)
                                    , (dialog, which) -> {
                                        if (registerMenuFlag) {
                                            setResult(MosLoginActivity.RESULT_TO_CONFIRM_REGISTER);
                                        } else if (registerWebFlag) {
                                            // Transition source confirm
                                            if (transitionSourceUrl != null){
                                                Intent intent = new Intent();
                                                intent.putExtra("mos_login_web_url", transitionSourceUrl);
                                                setResult(MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER, intent);
                                            }else{
                                                setResult(MosMemberRegisterActivity.MOS_REQUEST_CODE_REGISTRE_MEMBER);
                                            }
                                        } else {
                                            setResult(MosLoginActivity.RESULT_TO_DISPLAY_SELECT);
                                        }
                                        finish();
                                    }).show();
                        }

                        @Override
                        public void onFailed(String dispCode, String errorMessage) {
                            MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);
                            // A null display code is treated as a network failure; otherwise the
                            // display code itself is shown as the dialog text.
                            if (dispCode == null) {
                                // 通信状態不安定（ネットワークエラー時）
                                DialogUtil.showNoNetworkDialog(MosMemberRegisterActivity.this);
                            } else {
                                MosDialogUtil.createOkDialog(MosMemberRegisterActivity.this, dispCode, null).show();
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailed(String dispCode, String errorMessage) {
                MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);
                if (dispCode == null) {
                    // 通信状態不安定（ネットワークエラー時）
                    DialogUtil.showNoNetworkDialog(MosMemberRegisterActivity.this);
                } else {
                    MosDialogUtil.createOkDialog(MosMemberRegisterActivity.this, dispCode, null).show();
                }
            }
        };

        // 登録メールアドレスに認証コードが送られる
        UserService.getInstance().memberRegister(
                this
                , birth
                , gender
                , nickName
                , ""
                , ""
                , prefecture
                , mailAddress
                , passWord
                , new UserService.MemberRegisterCallback() {
            @Override
            public void onSucceeded(RegisterMemberResponse response) {
                MosIndicatorUtil.hideFixIndicator(mBinding.swipeRefresh);
                showPassCodeInput(birth, registerCodeCallback);
            }

            @Override
            public void onFailed(String dispCode, String errorMessage) {
                // Lets a first-step failure reuse the final callback's indicator hiding and error
                // dialogs.
                registerCodeCallback.onFailed(dispCode, errorMessage);
            }
        });
    }

    /**
     * 認証コード入力画面にして、入力された認証コードを確認する
     */
    private void showPassCodeInput(String birth, UserService.MemberRegisterCodeCallback callback) {
        // Replaces the whole content view, so the form's views are no longer shown; the toolbar
        // and tab bar are set up again for the new layout.
        mPassCodeBinding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_member_register_passcode);
        setToolbarTitleTextColor();
        addTabBar();

        mPassCodeBinding.toolBar.setTitle(getString(R.string.title_mos_member_register));
        setSupportActionBar(mPassCodeBinding.toolBar);
        mPassCodeBinding.toolBar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        // Closing here also finishes without a result, abandoning the registration after the first
        // step succeeded.
        mPassCodeBinding.toolBar.setNavigationOnClickListener(v -> finish());
        mPassCodeBinding.swipeRefresh.setEnabled(false);

        mPassCodeBinding.mosRegisterPassCodeSendButton.setOnClickListener(v -> {
            // Same re-entry guard as execRegister, but on the passcode layout's refresh view.
            if (mPassCodeBinding.swipeRefresh.isRefreshing()) {
                return;
            }
            String passCode = mPassCodeBinding.mosRegisterPassCode.getText().toString();
            // An empty code shows an error and sends nothing.
            if (TextUtils.isEmpty(passCode)) {
                MosDialogUtil.createOkDialog(this, getString(R.string.mos_register_invalid_pass_code), null).show();
                return;
            }

            MosIndicatorUtil.showFixIndicator(this, mPassCodeBinding.swipeRefresh);
            // The birth date from the form is sent again together with the entered code.
            UserService.getInstance().checkMemberRegisterPassCode(this, birth, passCode, new UserService.MemberRegisterCodeCallback() {
                @Override
                public void onSucceeded(RegisterMemberResponse response) {
                    // Hides this layout's indicator before forwarding, since the shared callback
                    // hides the first layout's one.
                    MosIndicatorUtil.hideFixIndicator(mPassCodeBinding.swipeRefresh);
                    callback.onSucceeded(response);
                }

                @Override
                public void onFailed(String dispCode, String errorMessage) {
                    MosIndicatorUtil.hideFixIndicator(mPassCodeBinding.swipeRefresh);
                    callback.onFailed(dispCode, errorMessage);
                }
            });
        });
    }

    /**
     * Collects every failing rule rather than stopping at the first, then shows them all in one
     * dialog. Gender and nickname are not checked.
     */
    private boolean checkValidate() {
        String mailAddress = mBinding.mosRegisterMailAddress.getText().toString();
        String mailAddressConfirm = mBinding.mosRegisterMailAddressConfirm.getText().toString();
        String passWord = mBinding.mosRegisterPassword.getText().toString();
        String passWordConfirm = mBinding.mosRegisterPasswordConfirm.getText().toString();
        String birth = mBinding.mosRegisterBirth.getText().toString();
        String prefecture = mBinding.mosRegisterSpinnerAddress.getSelectedItem().toString();
        String requiredSelect = getString(R.string.mos_member_register_required_select);
        String errorMessage = "";
        List<String> errorList = new ArrayList<>();

        // メールアドレス 未入力 エラーメッセージ
        if (TextUtils.isEmpty(mailAddress)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_email));
        }
        // メールアドレス確認 未入力 エラーメッセージ
        if (TextUtils.isEmpty(mailAddressConfirm)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_email_confirm));
        }
        // メールアドレス 一致エラー
        if (!TextUtils.isEmpty(mailAddress) && !TextUtils.isEmpty(mailAddressConfirm)) {
            if (!mailAddress.equals(mailAddressConfirm)) {
                errorList.add(getString(R.string.mos_api_imj_invalid_email_match));
            }
        }
        // パスワード 未入力 エラーメッセージ
        if (TextUtils.isEmpty(passWord)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_password));
        }
        // パスワード確認 未入力 エラーメッセージ
        if (TextUtils.isEmpty(passWordConfirm)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_password_confirm));
        }
        // パスワード 一致エラー
        if (!TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(passWordConfirm)) {
            if (!passWord.equals(passWordConfirm)) {
                errorList.add(getString(R.string.mos_api_imj_invalid_password_match));
            }
        }
        // 生年月日 エラーメッセージ
        if (!birth.isEmpty() && birth.length() < getResources().getInteger(R.integer.birth_length)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_birth));
        }
        // 都道府県 未選択 エラーメッセージ
        if (requiredSelect.equals(prefecture)) {
            errorList.add(getString(R.string.mos_api_imj_invalid_prefecture));
        }

        // ダイアログで表示するエラーメッセージの生成
        if (errorList.size() != 0) {
            for (String error : errorList) {
                errorMessage = errorMessage + error + "\n";
            }
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }

        // The message stays empty only when no rule failed, so this is the pass/fail decision.
        if (TextUtils.isEmpty(errorMessage)) {
            return true;
        } else {
            MosDialogUtil.createOkDialog(this, errorMessage, null).show();
            return false;
        }

    }

    /**
     * Maps the selected display text back to its setting id by re-reading the same list used for
     * the spinner; the first matching value wins, and no match gives "".
     */
    private String getPrefectureCode() {
        String prefecture = "";
        final List<ModuleSettingListItem> prefectureListItems = ModuleSettingManager.getList("member_attribute_prefecture");
        for (ModuleSettingListItem item : prefectureListItems) {
            if (item.getValue().equals(mBinding.mosRegisterSpinnerAddress.getSelectedItem().toString())) {
                prefecture = item.getId();
                break;
            }
        }

        // Left-pads one-digit ids to two digits, e.g. "7" becomes "07" while "13" is unchanged; an
        // empty result stays empty.
        if (prefecture.length() == 1) {
            prefecture = "0" + prefecture;
        }

        return prefecture;
    }

    /**
     * Maps the selected gender text to its id like getPrefectureCode, but without padding; no
     * match gives "".
     */
    private String getGenderCode() {
        String gender = "";
        final List<ModuleSettingListItem> genderListItems = ModuleSettingManager.getList("member_attribute_gender_master");
        for (ModuleSettingListItem item : genderListItems) {
            if (item.getValue().equals(mBinding.mosRegisterSpinnerSex.getSelectedItem().toString())) {
                gender = item.getId();
                break;
            }
        }

        // An id of "0" is sent as an empty string, the same as when no entry matched.
        if ("0".equals(gender)) {
            gender = "";
        }
        return gender;
    }
}
