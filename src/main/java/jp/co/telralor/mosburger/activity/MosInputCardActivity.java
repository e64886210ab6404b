/*
 * Screen where the user types a 16-digit card number and a 6-digit PIN, in one of two layouts
 * chosen by an intent extra. The plain layout looks the card up through MosApi. The register
 * layout also collects a card name, a prefecture and a favorite menu, and sends them through
 * CardInfoService. Both paths run checkValidate first and encrypt the PIN with MosAesUtil, keyed
 * on the card number. The swipe-refresh spinner doubles as a busy flag that blocks repeat taps,
 * and on success the screen opens MosCardActivity and finishes with a result code. Both spinners
 * start with a placeholder entry, so list index i appears at spinner position i + 1.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.Logic;
import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.manager.ModuleSettingManager;
import com.lv.imanara.core.base.util.DialogUtil;
import com.lv.imanara.core.module.data.ModuleSettingListItem;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosInputCardBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.MosApi;
import jp.co.telralor.mosburger.api.imj.entity.response.GetCardInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.result.MosApiGetCardInfoResult;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.util.MosAesUtil;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosInfo;

import rx.Observer;
import rx.Subscription;

public class MosInputCardActivity extends MAActivity {

    /**
     * Builds the launch intent for this screen. Card number and PIN are added only when non-empty,
     * so onCreateCalled leaves those fields blank otherwise. The caller is started for result with
     * request code 0 and can receive RESULT_OK or RESULT_TO_CARD back.
     */
    public static void start(Activity fromActivity, String mosCard, String pinCode, boolean isRegisterLayout, boolean fromMenuPageFlag) {
        Intent intent = new Intent();

        if (!TextUtils.isEmpty(mosCard)) {
            intent.putExtra(EXTRA_MOS_CARD, mosCard);
        }

        if (!TextUtils.isEmpty(pinCode)) {
            intent.putExtra(EXTRA_PIN_CODE, pinCode);
        }

        intent.putExtra(MOS_INTENT_KEY_INPUT_REGISTER_LAYOUT, isRegisterLayout);
        intent.putExtra(MOS_INTENT_KEY_INPUT_FROM_MENU_FLAG, fromMenuPageFlag);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(fromActivity, MosInputCardActivity.class);
        fromActivity.startActivityForResult(intent, 0);
    }

    /**
     * Extra keys are private and shared by start, onCreateCalled and checkValidate, so only their
     * uniqueness matters, not their text.
     */
    private static final String EXTRA_MOS_CARD = "EXTRA_MOS_CARD";
    private static final String EXTRA_PIN_CODE = "EXTRA_PIN_CODE";
    private static final String MOS_INTENT_KEY_INPUT_REGISTER_LAYOUT = "mos_input_register_layout";
    private static final String MOS_INTENT_KEY_INPUT_FROM_MENU_FLAG = "moe_input_from_menu_flag";

    /**
     * Assigned in onCreateCalled; every later method reads views through it, so none may run
     * before onCreateCalled.
     */
    CustomActivityMosInputCardBinding binding;
    /**
     * Holds the running card-info request so a new request or onDestroy can cancel it; stays null
     * until requestGetCardInfo runs.
     */
    Subscription getCardInfoSubscription;

    /**
     * Filled only in the register layout, from the cached MosInfo menu list, and null if that
     * cache is empty. Its order sets the hamburger spinner positions, and it is searched again to
     * preselect and to map a chosen name back to an id.
     */
    List<GetFavoriteMenuListResponse.FavoriteMenuList> favoriteMenuList;

    /* メニュー画面から遷移してカード情報の取得に成功した時の結果コード */
    public final static int RESULT_TO_CARD = 103;
    /**
     * Static, so it keeps the last chosen menu name across screen instances. getFavoriteMenuCode
     * writes it and the registration success callback sends it to analytics; it stays "" when
     * nothing matched.
     */
    public static String favoriteBuger = "";

    @Override
    protected void onCreateCalled(@Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_input_card);
        setToolbarTitleTextColor();
        addTabBar();
        binding.toolBar.setTitle(getString(R.string.title_input_pin_code));
        setSupportActionBar(binding.toolBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String mosCard = getIntent().getStringExtra(EXTRA_MOS_CARD);
        if (!TextUtils.isEmpty(mosCard)) {
            binding.mosCard.setText(mosCard);
        }

        String pinCode = getIntent().getStringExtra(EXTRA_PIN_CODE);
        if (!TextUtils.isEmpty(pinCode)) {
            binding.pinCode.setText(pinCode);
        }

        // checkValidate reads the same extra again to decide whether the register-only fields must
        // be checked.
        final boolean isRegisterLayout = getIntent().getBooleanExtra(MOS_INTENT_KEY_INPUT_REGISTER_LAYOUT, false);

        if (isRegisterLayout) {
            binding.mosInputInputCardLayout.setVisibility(View.GONE);
            binding.mosInputRegisterLayout.setVisibility(View.VISIBLE);

            // Only the display values go into the spinner; getPrefectureCode later recovers the id
            // by matching the selected text against this same setting list.
            List<ModuleSettingListItem> prefecturesList = ModuleSettingManager.getList("member_attribute_prefecture");
            List<String> prefecturesStringList = new ArrayList<>();

            for(ModuleSettingListItem item : prefecturesList) {
                prefecturesStringList.add(item.getValue());
            }

            List<String> addressSpinnerItems = new ArrayList<>();
            // The placeholder string must stay identical to the one checkValidate compares
            // against; otherwise an unselected spinner would pass validation.
            addressSpinnerItems.add(getString(R.string.mos_issue_required_select));
            addressSpinnerItems.addAll(prefecturesStringList);

            binding.mosInputSpinnerAddress.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_dropdown_item, addressSpinnerItems));

            List<String> hamburgerItems = new ArrayList<>();
            hamburgerItems.add(getString(R.string.mos_issue_required_select));

            GetFavoriteMenuListResponse listResponse = MosInfo.getInstance().getMenuList();

            if (listResponse != null) {
                favoriteMenuList = listResponse.getFavoriteMenuList();
            }

            if (favoriteMenuList != null) {
                for (GetFavoriteMenuListResponse.FavoriteMenuList menu : favoriteMenuList) {
                    hamburgerItems.add(menu.getMenuName());
                }
            }

            binding.mosInputSpinnerHamburger.setAdapter(new ArrayAdapter<>(this, R.layout.custom_spinner_dropdown_item, hamburgerItems));

            binding.mosInputRegisterAgreementButton.setOnClickListener(v -> registerCard());

            // Must run after both adapters are set and favoriteMenuList is filled, because it
            // selects spinner positions and searches that list.
            initRegisterLayout(MosInfo.getInstance().getMyCardsInfo());
        } else {
            binding.mosInputInputCardLayout.setVisibility(View.VISIBLE);
            binding.mosInputRegisterLayout.setVisibility(View.GONE);
            // In this layout the button only looks up an existing card; registerCard is never
            // wired.
            binding.mosInputInputAgreementButton.setOnClickListener(v -> requestGetCardInfo());
        }

        /*カードリンク*/
        binding.mosInputCardLink.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            // Both links open web content through Logic, passing a redirect parameter taken from a
            // string resource.
            params.put("PARAM_KEY_REDIRECT_PARAM", getString(R.string.mos_link_rules));
            new Logic(MosInputCardActivity.this).transWebContents(params);
        });

        /*責任所在リンク*/
        binding.mosInputManagerAgreementLink.setOnClickListener(v -> {
            HashMap<String, String> params = new HashMap<>();
            params.put("PARAM_KEY_REDIRECT_PARAM", getString(R.string.mos_managed_rule_mosburger));
            new Logic(MosInputCardActivity.this).transWebContents(params);
        });

        // Pull-to-refresh is turned off so the user cannot trigger it; the spinner is enabled only
        // while a request runs and then serves as the busy flag.
        binding.swipeRefresh.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels a pending card lookup so its callbacks don't touch views of a destroyed
        // activity.
        if (getCardInfoSubscription != null) {
            getCardInfoSubscription.unsubscribe();
        }
    }

    /**
     * Returns at once if a request is already running, hides the keyboard, then validates,
     * encrypts the PIN, shows the spinner and subscribes to the card-info API.
     */
    private void requestGetCardInfo() {
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Any exception from hiding the keyboard, such as having no focused view, is swallowed so
        // the lookup still proceeds.
        try {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Throwable t) {
        }

        if (!checkValidate()) {
            return;
        }

        final String mosCard = binding.mosCard.getText().toString();
        // The encrypted PIN is both sent to the API and saved into MosInfo on success; the plain
        // PIN is not kept.
        final String pinCode = MosAesUtil.encryptMosCard(mosCard, binding.pinCode.getText().toString());

        Log.d("execGetCardInfoParam", mosCard);

        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setRefreshing(true);

        // Cancels any earlier subscription before replacing the field, so only one response can
        // drive the UI.
        if (getCardInfoSubscription != null) {
            getCardInfoSubscription.unsubscribe();
        }

        getCardInfoSubscription = MosApi.execGetCardInfo(getString(R.string.mos_api_imj_endpoint), "1", mosCard, pinCode, new Observer<MosApiGetCardInfoResult>() {
            @Override
            public void onCompleted() {
                Log.d(getClass().getPackage().getName(), "onCompleted");
                binding.swipeRefresh.setEnabled(false);
                binding.swipeRefresh.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                Log.d(getClass().getPackage().getName(), "onError : " + e.toString());
                binding.swipeRefresh.setEnabled(false);
                binding.swipeRefresh.setRefreshing(false);

                DialogUtil.showNoNetworkDialog(MosInputCardActivity.this);
            }

            @Override
            public void onNext(MosApiGetCardInfoResult mosApiGetCardInfoResult) {
                Log.d(getClass().getPackage().getName(), "onNext : " + mosApiGetCardInfoResult.toString());
                // A null result and a result without a response both end in the system-error
                // dialog.
                GetCardInfoResponse response = mosApiGetCardInfoResult != null ? mosApiGetCardInfoResult.getCardInfoResponse() : null;

                if (response == null) {
                    MosDialogUtil.createSystemErrorDialog(MosInputCardActivity.this).show();
                } else {
                    // Decision table. A failure with an empty error code or an empty message gives
                    // the system-error dialog. A failure with both set and a code other than "504"
                    // shows the server message. Anything else counts as success: either a true
                    // result, or a failure with code "504" and a non-empty message. For example,
                    // code "12" with message "X" shows X, while code "504" with a message proceeds
                    // as success.
                    if ((!response.isResult() && TextUtils.isEmpty(response.getErrorCode())) ||
                            (!response.isResult() && TextUtils.isEmpty(response.getErrorMessage()))) {
                        MosDialogUtil.createSystemErrorDialog(MosInputCardActivity.this).show();
                    } else if (!response.isResult() && !"504".equalsIgnoreCase(response.getErrorCode())) {
                        MosDialogUtil.createOkDialog(MosInputCardActivity.this, mosApiGetCardInfoResult.getCardInfoResponse().getErrorMessage(), null).show();
                    } else {
                        MosAmplitude.send("Complete MosCard only Registration");
                        MosInfo mosInfo = MosInfo.getInstance();
                        mosInfo.save(MosInputCardActivity.this, mosCard, pinCode);
                        mosInfo.setCardInfo(mosApiGetCardInfoResult.getCardInfoResponse());

                        // Callers that came from the menu get RESULT_TO_CARD, all others get
                        // RESULT_OK.
                        if (getIntent().getBooleanExtra(MOS_INTENT_KEY_INPUT_FROM_MENU_FLAG, false)) {
                            MosInputCardActivity.this.setResult(RESULT_TO_CARD);
                        } else {
                            MosInputCardActivity.this.setResult(Activity.RESULT_OK);
                        }
                        Intent intent = new Intent(MosInputCardActivity.this, MosCardActivity.class);
                        startActivity(intent);
                        MosInputCardActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * A null argument is replaced by an empty response, so the name field still gets the default
     * text built from the no-response string.
     */
    private void initRegisterLayout(GetMyCardsInfoResponse cardsInfoResponse) {
        if (cardsInfoResponse == null) {
            cardsInfoResponse = new GetMyCardsInfoResponse();
        }

        if (!TextUtils.isEmpty(cardsInfoResponse.getNickName())) {
            binding.mosInputCardName.setText(getString(R.string.mos_issue_card_name_default, cardsInfoResponse.getNickName()));
        } else {
            binding.mosInputCardName.setText(getString(R.string.mos_issue_card_name_default, getString(R.string.mos_issue_card_name_default_no_response)));
        }

        List<ModuleSettingListItem> prefecturesList = ModuleSettingManager.getList("member_attribute_prefecture");
        ModuleSettingListItem prefectureItem = null;

        for(ModuleSettingListItem item : prefecturesList) {
            // A match selects position index + 1 to skip the placeholder; for example, the third
            // setting (index 2) becomes spinner position 3.
            if (cardsInfoResponse.getPrefecturesCode().equals(item.getId())) {
                prefectureItem = item;
                binding.mosInputSpinnerAddress.setSelection(prefecturesList.indexOf(item) + 1);
                break;
            }
        }

        // The prefecture is locked only when a match was found and the response forbids changes.
        // The fixed text then replaces the spinner, and the spinner keeps the matched selection
        // for getPrefectureCode.
        if (prefectureItem != null && !cardsInfoResponse.canChangePrefecture()) {
            binding.mosInputSpinnerAddress.setVisibility(View.GONE);
            binding.mosInputNoChangeAddress.setVisibility(View.VISIBLE);
            binding.mosInputNoChangeAddress.setText(prefectureItem.getValue());
            binding.mosInputNoChangeAddress.setEnabled(false);
        } else {
            binding.mosInputSpinnerAddress.setVisibility(View.VISIBLE);
            binding.mosInputNoChangeAddress.setVisibility(View.GONE);
        }

        // With no stored favorite menu, or no menu list, the hamburger spinner stays on the
        // placeholder.
        if (cardsInfoResponse.getFavoriteMenu() == null) {
            return;
        }

        if (favoriteMenuList == null) {
            return;
        }

        for (GetFavoriteMenuListResponse.FavoriteMenuList menu : favoriteMenuList) {
            if (cardsInfoResponse.getFavoriteMenu().equals(menu.getMenuId())) {
                // Same +1 offset as the prefecture spinner; the first menu whose id equals the
                // stored favorite wins.
                binding.mosInputSpinnerHamburger.setSelection(favoriteMenuList.indexOf(menu) + 1);
                return;
            }
        }
    }

    /**
     * Same busy-flag guard and validation as the lookup, but the keyboard is not hidden. All field
     * values are read before calling CardInfoService, which reports back through the callback.
     */
    private void registerCard() {
        if (binding.swipeRefresh.isRefreshing()) {
            return;
        }

        if (!checkValidate()) {
            return;
        }

        binding.swipeRefresh.setEnabled(true);
        binding.swipeRefresh.setRefreshing(true);

        final String mosCard = binding.mosCard.getText().toString();
        final String pinCode = MosAesUtil.encryptMosCard(mosCard, binding.pinCode.getText().toString());
        final String nickName = binding.mosInputCardName.getText().toString();
        final String prefecturesCode = getPrefectureCode();
        final String favoriteMenu = getFavoriteMenuCode();

        CardInfoService.getInstance().registerCard(this, mosCard, pinCode, nickName, prefecturesCode, favoriteMenu, new CardInfoService.RegisterCardCallback() {
            @Override
            public void onSucceeded() {
                MosAmplitude.sendCompleteMosCardReg(favoriteBuger);
                binding.swipeRefresh.setEnabled(false);
                binding.swipeRefresh.setRefreshing(false);
                // Clears the cached card info so MosCardActivity does not show the state from
                // before registration.
                MosInfo.getInstance().setCardInfo(null);

                Intent intent = new Intent(MosInputCardActivity.this, MosCardActivity.class);
                // CLEAR_TOP returns to an existing MosCardActivity in the back stack instead of
                // stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                MosInputCardActivity.this.setResult(Activity.RESULT_OK);
                startActivity(intent);
                MosInputCardActivity.this.finish();
            }

            @Override
            public void onFailed(String errorMessage, String errorCode) {
                binding.swipeRefresh.setEnabled(false);
                binding.swipeRefresh.setRefreshing(false);

                // The layout type passed on decides what the dialog button does for error codes
                // "14" and "21" in showErrorDialog.
                if (getIntent().getBooleanExtra(MOS_INTENT_KEY_INPUT_FROM_MENU_FLAG, false)) {
                    showErrorDialog(errorMessage, errorCode, MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton);
                } else {
                    showErrorDialog(errorMessage, errorCode, MosLoginActivity.LoginLayoutType.noBackIconExitInputButton);
                }
            }
        });
    }

    /**
     * Looks up the id of the prefecture whose display value equals the spinner text, and left-pads
     * a one-character id with "0". So "1" becomes "01", "13" stays "13", and no match (the
     * placeholder) gives "".
     */
    private String getPrefectureCode() {
        List<ModuleSettingListItem> prefecturesItems = ModuleSettingManager.getList("member_attribute_prefecture");
        String id = "";

        for (ModuleSettingListItem item : prefecturesItems) {
            String selectPrefecture = binding.mosInputSpinnerAddress.getSelectedItem().toString();
            if (item.getValue().equals(selectPrefecture)) {
                id = item.getId();
                break;
            }
        }

        return id.length() == 1 ? "0" + id : id;
    }

    /**
     * Maps the selected hamburger name back to its menu id by the first name match. As a side
     * effect it stores that name in favoriteBuger for the analytics event. Returns "" when the
     * list is null or nothing matches.
     */
    private String getFavoriteMenuCode() {
        if (favoriteMenuList == null) {
            return "";
        }

        for (GetFavoriteMenuListResponse.FavoriteMenuList menu : favoriteMenuList) {
            String favoriteBurger = binding.mosInputSpinnerHamburger.getSelectedItem().toString();
            if (menu.getMenuName().equals(favoriteBurger)) {
                favoriteBuger = favoriteBurger;
                return menu.getMenuId();
            }
        }

        return "";
    }

    /**
     * Collects every failing rule instead of stopping at the first. The card number must be 16
     * digits and the PIN 6 digits. In the register layout, the card name must be non-empty and
     * neither spinner may be on the placeholder. Returns true only when no rule fails; otherwise
     * it shows all messages in one OK dialog.
     */
    private boolean checkValidate() {
        List<String> errorMessages = new ArrayList<>();

        final String mosCard = binding.mosCard.getText().toString();
        if (TextUtils.isEmpty(mosCard) || !TextUtils.isDigitsOnly(mosCard) || mosCard.length() != 16) {
            errorMessages.add(getString(R.string.mos_api_imj_invalid_mos_card));
        }

        final String pinCode = binding.pinCode.getText().toString();
        if (TextUtils.isEmpty(pinCode) || !TextUtils.isDigitsOnly(pinCode) || pinCode.length() != 6) {
            errorMessages.add(getString(R.string.mos_api_imj_invalid_pin_code));
        }

        final boolean isRegisterLayout = getIntent().getBooleanExtra(MOS_INTENT_KEY_INPUT_REGISTER_LAYOUT, false);

        if (isRegisterLayout) {
            final String cardName = binding.mosInputCardName.getText().toString();
            final String prefecture = binding.mosInputSpinnerAddress.getSelectedItem().toString();
            final String hamburger = binding.mosInputSpinnerHamburger.getSelectedItem().toString();
            final String message = getString(R.string.mos_issue_required_select);

            if (TextUtils.isEmpty(cardName)) {
                errorMessages.add(getString(R.string.mos_api_imj_invalid_card_name));
            }

            if (message.equals(prefecture)) {
                errorMessages.add(getString(R.string.mos_api_imj_invalid_prefecture));
            } if (message.equals(hamburger)) {
                errorMessages.add(getString(R.string.mos_api_imj_invalid_hamburger));
            }
        }

        String errorMessage = "";

        // Messages are joined with newlines and the trailing newline is cut; for example, card and
        // PIN errors become "cardMsg\npinMsg".
        if (errorMessages.size() != 0) {
            for (String str : errorMessages) {
                errorMessage += str + "\n";
            }
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }

        if (TextUtils.isEmpty(errorMessage)) {
            return true;
        } else {
            Dialog dialog = MosDialogUtil.createOkDialog(this, errorMessage, null);
            dialog.show();
        }

        return false;
    }

    /**
     * A null message means no server answer, so the no-network dialog is shown. Codes "14" and
     * "21" get an OK button that either opens MosLoginActivity or, for noBackIconExitInputButton,
     * finishes with RESULT_TO_LOGIN. All other codes just show the message.
     */
    private void showErrorDialog(String errorMessage, String errorCode, MosLoginActivity.LoginLayoutType layoutType) {
        Dialog dialog;

        if (errorMessage == null) {
            DialogUtil.showNoNetworkDialog(this);
            return;
        } else {
            if ("14".equals(errorCode) || "21".equals(errorCode)) {
                dialog = MosDialogUtil.createOkDialog(this, errorMessage, (dialogInterface, i) -> {
                    if (layoutType != MosLoginActivity.LoginLayoutType.noBackIconExitInputButton) {
                        MosLoginActivity.start(MosInputCardActivity.this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.notFirst, layoutType, null, false, null, null);
                    } else {
                        MosInputCardActivity.this.setResult(MosLoginActivity.RESULT_TO_LOGIN);
                        MosInputCardActivity.this.finish();
                    }
                });
            } else {
                dialog = MosDialogUtil.createOkDialog(this, errorMessage, null);
            }

            dialog.show();
        }
    }

    /**
     * No request code is checked: any child screen, such as the login screen opened from
     * showErrorDialog, that returns RESULT_OK makes this screen pass RESULT_OK on to its caller
     * and close.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
