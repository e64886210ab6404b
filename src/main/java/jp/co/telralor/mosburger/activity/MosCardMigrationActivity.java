/*
 * A screen for moving a balance and points from one of the user's cards to another of their cards.
 * Two single-choice lists are both backed by the card list cached in MosInfo, so a checked
 * position in either list indexes the same mCardList. Once both lists have a selection, clicking
 * an item fills the balance and point fields with suggested amounts capped by the destination's
 * limits. The focus listeners switch each field between plain digits while editing and grouped
 * digits otherwise. The button validates the input, strips the separators and sends the transfer
 * through CardInfoService.
 */
package jp.co.telralor.mosburger.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lv.imanara.core.base.logic.MAActivity;
import com.lv.imanara.core.base.util.DialogUtil;
import com.dortalor.R;
import com.dortalor.databinding.CustomActivityMosCardMigrationBinding;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import jp.co.telralor.mosburger.activity.adapter.MosCardMigrationListAdapter;
import jp.co.telralor.mosburger.amplitude.MosAmplitude;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;
import jp.co.telralor.mosburger.service.CardInfoService;
import jp.co.telralor.mosburger.util.MosDialogUtil;
import jp.co.telralor.mosburger.util.MosIndicatorUtil;
import jp.co.telralor.mosburger.util.MosInfo;
import jp.co.telralor.mosburger.views.NonScrollListView;

public class MosCardMigrationActivity extends MAActivity {

    /**
     * List of cards the value is taken from; its checked position selects the source entry in
     * mCardList.
     */
    NonScrollListView mSourceListView;
    /**
     * List of cards the value is moved to; its checked position selects the destination entry in
     * mCardList.
     */
    NonScrollListView mDestinationListView;
    CustomActivityMosCardMigrationBinding binding;
    /**
     * Cards taken from MosInfo once in onCreateCalled; both adapters and all position lookups read
     * this same list.
     */
    List<GetMyCardsInfoResponse.MosCardInfo> mCardList;
    /**
     * Tells calculateDefaultBalance whether the balance field is being edited, so the suggested
     * value is written unformatted to match the field's current state.
     */
    boolean mBalanceFocusFlag = false;    // 残高欄のフォーカス状態
    boolean mPointFocusFlag = false;         // ポイント欄のフォーカス状態

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MosCardMigrationActivity.class));
    }

    @Override
    protected void onCreateCalled(Bundle savedInstanceState) {
        // The layout is bound before the toolbar and lists are set up, because every later step
        // reads views from the binding or from the content view.
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_mos_card_migration);
        setToolbarTitleTextColor();
        addTabBar();

        binding.toolBar.setTitle(getString(R.string.title_mos_card_migration));
        setSupportActionBar(binding.toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mCardList = MosInfo.getInstance().getMyCardsInfo().getMoscardInfo();

        mSourceListView = findViewById(R.id.mos_migration_source_list_view);
        mSourceListView.setFocusable(false);
        mSourceListView.setAdapter(new MosCardMigrationListAdapter(this, mCardList));
        mSourceListView.setChoiceMode(NonScrollListView.CHOICE_MODE_SINGLE);
        // Clears the check on row 0 so neither list starts with a selection, and
        // getCheckedItemPosition reports a negative value until the user picks a card.
        mSourceListView.setItemChecked(0, false);

        mDestinationListView = findViewById(R.id.mos_migration_destination_list_view);
        mDestinationListView.setFocusable(false);
        mDestinationListView.setAdapter(new MosCardMigrationListAdapter(this, mCardList));
        mDestinationListView.setChoiceMode(NonScrollListView.CHOICE_MODE_SINGLE);
        mDestinationListView.setItemChecked(0, false);

        // While editing, the field allows 8 characters of plain digits; when not focused it allows
        // 10 so the grouping separators fit, e.g. "12345678" shown as "12,345,678" is 10
        // characters.
        final InputFilter[] focusFilter = new InputFilter[]{new InputFilter.LengthFilter(8)};
        final InputFilter[] notFocusFilter = new InputFilter[]{new InputFilter.LengthFilter(10)};

        binding.mosMigrationBalance.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mBalanceFocusFlag = true;

                    binding.mosMigrationBalance.setFilters(focusFilter);
                    // Strips the separators on gaining focus so the user edits bare digits and the
                    // shorter filter is applied to those digits.
                    binding.mosMigrationBalance.setText(valueFormat(binding.mosMigrationBalance.getText().toString()));
                } else {
                    mBalanceFocusFlag = false;
                    binding.mosMigrationBalance.setFilters(notFocusFilter);
                    String balance = binding.mosMigrationBalance.getText().toString();
                    // 数値以外（未入力など）はそのままにする
                    if (isNumber(balance)) {
                        // Reformats with the default locale's grouping, so "30000" becomes
                        // "30,000" in a locale that groups with commas.
                        binding.mosMigrationBalance.setText(NumberFormat.getNumberInstance().format(Integer.valueOf(balance)));
                    }
                }
            }
        });
        binding.mosMigrationPoint.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mPointFocusFlag = true;

                    binding.mosMigrationPoint.setFilters(focusFilter);
                    binding.mosMigrationPoint.setText(valueFormat(binding.mosMigrationPoint.getText().toString()));
                } else {
                    mPointFocusFlag = false;
                    binding.mosMigrationPoint.setFilters(notFocusFilter);
                    String point = binding.mosMigrationPoint.getText().toString();
                    // 数値以外（未入力など）はそのままにする
                    if (isNumber(point)) {
                        binding.mosMigrationPoint.setText(NumberFormat.getNumberInstance().format(Integer.valueOf(point)));
                    }
                }
            }
        });

        binding.mosMigrationMigrationButton.setOnClickListener((v) -> migrationBalance());

        setDefaultValue();

        MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
    }

    /**
     * リストビュー選択時に残高・ポイントのデフォルト値を設定する。
     */
    private void setDefaultValue() {
        // Fills the fields only once the other list also has a selection; here the source position
        // is the row just checked.
        mSourceListView.setOnItemClickListener((adapterView, view1, position, id) -> {
            // 取得元カード
            int sourcePosition = mSourceListView.getCheckedItemPosition();
            // 移行先カード
            int destinationPosition = mDestinationListView.getCheckedItemPosition();

            if (destinationPosition < 0) {
                // 移行先が未選択の時は設定しない
                return;
            }

            // The calculate methods already return Strings, so the text is set directly.
            binding.mosMigrationBalance.setText(calculateDefaultBalance(sourcePosition, destinationPosition));
            binding.mosMigrationPoint.setText(calculateDefaultPoint(sourcePosition, destinationPosition));
        });

        // Mirror of the source listener: suggestions are filled only when a source card is already
        // checked.
        mDestinationListView.setOnItemClickListener((adapterView, view1, position, id) -> {
            // 取得元カード
            int sourcePosition = mSourceListView.getCheckedItemPosition();
            // 移行先カード
            int destinationPosition = mDestinationListView.getCheckedItemPosition();

            if (sourcePosition < 0) {
                // 移行元が未選択の時は設定しない
                return;
            }

            binding.mosMigrationBalance.setText(String.valueOf(calculateDefaultBalance(sourcePosition, destinationPosition)));
            binding.mosMigrationPoint.setText(String.valueOf(calculateDefaultPoint(sourcePosition, destinationPosition)));
        });
    }

    /**
     * Suggests how much balance to move so the destination stays within 30000. If the two balances
     * sum to 30000 or less, the whole source balance is suggested; otherwise the room left on the
     * destination. Example: source 12000, destination 25000 gives a total of 37000, so 30000 -
     * 25000 = 5000 is suggested. The result is plain digits while the field has focus and grouped
     * digits otherwise.
     */
    private String calculateDefaultBalance(int sourcePosition, int destinationPosition) {
        // 合計残高
        int totalBalance = mCardList.get(sourcePosition).getBalanceTotalInt() + mCardList.get(destinationPosition).getBalanceTotalInt();
        // 移行可能残高
        String migrationBalance;

        if (totalBalance <= 30000) {
            if (mBalanceFocusFlag)
                // 取得元の残高をそのままデフォルト値とする
                migrationBalance = String.valueOf(mCardList.get(sourcePosition).getBalanceTotalInt());
            else
                migrationBalance = NumberFormat.getNumberInstance().format(Integer.valueOf(mCardList.get(sourcePosition).getBalanceTotalInt()));
        } else {
            // 3万マイナス移行先の残高
            if (mBalanceFocusFlag)
                migrationBalance = String.valueOf(30000 - mCardList.get(destinationPosition).getBalanceTotalInt());
            else
                migrationBalance = NumberFormat.getNumberInstance().format(Integer.valueOf(30000 - mCardList.get(destinationPosition).getBalanceTotalInt()));

        }

        return migrationBalance;
    }

    /**
     * Same rule as the balance with a cap of 9999999. Example: source 500 and destination 9999800
     * sum to 10000300, over the cap, so 9999999 - 9999800 = 199 is suggested. The focus flag again
     * chooses plain or grouped digits.
     */
    private String calculateDefaultPoint(int sourcePosition, int destinationPosition) {
        // 合計ポイント
        int totalPoint = mCardList.get(sourcePosition).getBalancePointInt() + mCardList.get(destinationPosition).getBalancePointInt();
        // 移行可能ポイント
        String migrationPoint;

        if (totalPoint <= 9999999) {
            if (mPointFocusFlag)
                // 取得元のポイントをそのままデフォルト値とする
                migrationPoint = String.valueOf(mCardList.get(sourcePosition).getBalancePointInt());
            else
                migrationPoint = NumberFormat.getNumberInstance().format(Integer.valueOf(mCardList.get(sourcePosition).getBalancePointInt()));
        } else {
            // 9999999マイナス移行先のポイント
            if (mPointFocusFlag)
                migrationPoint = String.valueOf(9999999 - mCardList.get(destinationPosition).getBalancePointInt());
            else
                migrationPoint = NumberFormat.getNumberInstance().format(Integer.valueOf(9999999 - mCardList.get(destinationPosition).getBalancePointInt()));
        }

        return migrationPoint;
    }

    /**
     * showFixIndicator puts swipeRefresh into the refreshing state, so a second tap while the
     * request is running returns here without sending again.
     */
    private void migrationBalance() {
        // DoubleTapCheck
        if (binding.swipeRefresh.isRefreshing())
            return;

        // Validation guarantees both positions are selected and different, and that both fields
        // hold digits, before anything below parses or indexes them.
        if (!checkValidate())
            return;

        int sourcePosition = mSourceListView.getCheckedItemPosition();
        int destinationPosition = mDestinationListView.getCheckedItemPosition();
        Log.d("MigrationActivity", "\nSourceCardPosition = " + String.valueOf(sourcePosition) + "\nDestinationCardPosition = " + String.valueOf(destinationPosition));

        String sourceCardNumber = mCardList.get(sourcePosition).getCardNumber();
        String destinationCardNumber = mCardList.get(destinationPosition).getCardNumber();
        // The fields may still show grouped digits, so the separators are removed before parsing.
        int balance = Integer.parseInt(valueFormat(binding.mosMigrationBalance.getText().toString()));
        int point = Integer.parseInt(valueFormat(binding.mosMigrationPoint.getText().toString()));

        MosIndicatorUtil.showFixIndicator(this, binding.swipeRefresh);

        // Each callback hides the indicator, which also re-enables the button through the
        // refreshing check above.
        CardInfoService.getInstance().migrationCard(this, sourceCardNumber, destinationCardNumber, balance, point, new CardInfoService.MigrationCardCallback() {
            @Override
            public void onSucceeded() {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);
                // The cached card info is cleared so later screens load fresh balances after the
                // transfer.
                MosInfo.getInstance().setCardInfo(null);    // カード情報をリセット

                MosAmplitude.send("Complete Point Transition");
                // The screen closes only once the user dismisses the completion dialog.
                MosDialogUtil.createOkDialog(MosCardMigrationActivity.this, getString(R.string.mos_migration_diarog_complete), (dialog, which) -> {
                    finish();
                }).show();
            }

            @Override
            public void onFailed(String errorMessage, String errorCode) {
                MosIndicatorUtil.hideFixIndicator(binding.swipeRefresh);

                showErrorDialog(errorMessage, errorCode);
            }
        });
    }

    /**
     * 金額表示形式変換（3,000 => 3000）
     *
     * @param value 変換する文字列
     * @return カンマを除いた文字列
     */
    private String valueFormat(String value) {
        // Empty or null input is returned unchanged, so callers still see an empty value and
        // report it as missing.
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        String result = "";
        StringBuilder sb = new StringBuilder();
        // Removes only the ',' character, e.g. "3,000" becomes "3000"; other separators pass
        // through unchanged.
        for (int i = 0; i < value.length(); i++) {
            String nextString = value.substring(i, i + 1);
            if (!",".equals(nextString)) {
                sb.append(nextString);
            }
        }
        result = sb.toString();
        return result;
    }

    /**
     * バリデーションチェック
     *
     * @return true:成功　false:失敗
     */
    private boolean checkValidate() {
        // Every failing check adds its message, so the user sees all problems together in a single
        // dialog instead of one at a time.
        List<String> errors = new ArrayList<String>();
        final int sourcePosition = mSourceListView.getCheckedItemPosition();
        final int destinationPosition = mDestinationListView.getCheckedItemPosition();

        String balance = valueFormat(binding.mosMigrationBalance.getText().toString());
        String point = valueFormat(binding.mosMigrationPoint.getText().toString());

        // カード選択チェック
        if (sourcePosition < 0) {
            errors.add(getString(R.string.mos_api_imj_invalid_source_card));
        }
        if (destinationPosition < 0) {
            errors.add(getString(R.string.mos_api_imj_invalid_destination_card));
        }
        // Checks for the same card only when both are chosen, since a missing selection already
        // has its own message.
        if (sourcePosition >= 0 && destinationPosition >= 0) {
            if (sourcePosition == destinationPosition) {
                // 取得元カードと移行先カードが同じ
                errors.add(getString(R.string.mos_api_imj_invalid_migration_same_card));
            }
        }

        // 残高チェック
        if (TextUtils.isEmpty(balance) || !isNumber(balance)) {
            // 未入力 or 数値以外
            errors.add(getString(R.string.mos_api_imj_invalid_migration_balance));
        } else {
            // 取得元・移行先カードを選択済みの時に残高＋移行先の残高チェック
            if (sourcePosition >= 0 && destinationPosition >= 0) {
                // 金額
                int balanceInt = Integer.parseInt(balance);
                // 移行先の残高
                int destinationBalance = mCardList.get(destinationPosition).getBalanceTotalInt();

                // The balance limit is checked against the destination's current balance, e.g.
                // entering 6000 for a destination at 25000 gives 31000 and fails.
                if ((balanceInt + destinationBalance) > 30000) {
                    // 移行後合計残高が３万円超
                    errors.add(getString(R.string.mos_api_imj_invalid_migration_total_value));
                }
            }
        }

        // ポイントチェック
        if (TextUtils.isEmpty(point) || !isNumber(point)) {
            // 未入力 or 数値以外
            errors.add(getString(R.string.mos_api_imj_invalid_migration_point));
        }

        String errorMessage = "";
        if (0 != errors.size()) {
            for (String err : errors) {
                errorMessage += err + "\n";
            }
            // Drops the trailing newline left by the loop, so the messages are separated by line
            // breaks with none at the end.
            errorMessage = errorMessage.substring(0, errorMessage.length() - 1);
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            MosDialogUtil.createOkDialog(MosCardMigrationActivity.this, errorMessage, null).show();
            return false;
        }
        return true;
    }

    /**
     * 指定した文字列がLong型に変換可能かチェックする。
     *
     * @param str 文字列
     * @return Long型変換が可能な場合：true 変換できない場合：false
     */
    private boolean isNumber(String str) {
        // Long.parseLong accepts an optional leading sign and digits only, so grouped text such as
        // "3,000" fails; callers strip separators first.
        try {
            Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    /**
     * A null message means no server reply was received, so the no-network dialog is shown instead
     * of a message. Error codes 14 and 21 open the login screen once the OK dialog is dismissed;
     * any other code just shows the message.
     */
    private void showErrorDialog(String errorMessage, String errorCode) {
        if (errorMessage == null) {
            DialogUtil.showNoNetworkDialog(this);
        } else if ("14".equals(errorCode) || "21".equals(errorCode)) {
            // エラーコード14・21の時はログイン画面へ遷移する
            MosDialogUtil.createOkDialog(this, errorMessage, (dialog, which) -> {
                MosLoginActivity.start(this, MosLoginActivity.MOS_REQUEST_CODE_LOGIN, MosLoginActivity.LoginType.notFirst, MosLoginActivity.LoginLayoutType.exitBackIconNoInputButton,
                        null, false, null, null);
            }).show();
        } else {
            MosDialogUtil.createOkDialog(this, errorMessage, null).show();
        }
    }
}
