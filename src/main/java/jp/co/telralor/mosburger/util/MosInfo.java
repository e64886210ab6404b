/*
 * Keeps a user's card and account values. Login ID, password, app token, member ID, mos card
 * number and PIN are written to and read from SecureData under fixed keys, with a new SecureData
 * built from the caller's Context on each call. A linked-login flag goes through
 * SharedPreferencesUtil instead. One lazily created instance, reached through getInstance, also
 * holds the latest card, card-list, favorite-menu and history responses in memory only. Card
 * numbers are converted between a 13-digit barcode form and a 16-digit form starting with the 8506
 * prefix, and a card image can be downloaded with Picasso and stored as a private PNG file.
 */
package jp.co.telralor.mosburger.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lv.imanara.core.base.util.SharedPreferencesUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.telralor.mosburger.api.imj.entity.response.GetCardInfoResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetFavoriteMenuListResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMoscardHistoryResponse;
import jp.co.telralor.mosburger.api.imj.entity.response.GetMyCardsInfoResponse;

/**
 * モス情報.
 */
public class MosInfo {

    /**
     * SecureData keys for each stored value; changing a key makes values saved under the old key
     * unreadable through these getters.
     */
    private static final String KEY_LOGIN_ID = "jvidpawkKOcl";
    private static final String KEY_PASSWORD = "SMAdnsjlJDFj";
    private static final String KEY_APP_TOKEN = "jdkgnMKkfdn";
    private static final String KEY_MEMBER_ID = "kleDKkHkdwe";

    /** モスカードのSharedPreferencesキー. */
    private static final String KEY_MOS_CARD = "jQAUrS828NxL";
    private static final String KEY_PIN_CODE = "e3TzvGhpNxsb";

    /** dコネクト連携済みのSharedPreferencesキー. */
    private static final String KEY_D_CONNECT_LOGGED_IN = "mos_d_connect_logged_in";

    /** モスカード接頭辞. */
    private static final String PREFIX_MOS_CARD = "8506";


    /** インスタンス. */
    private static MosInfo      instance;

    /**
     * 自身のインスタンス生成.
     */
    private MosInfo() {
        // 処理なし
    }
    /**
     * インスタンス取得.
     *
     * @return インスタンス
     */
    public static MosInfo getInstance() {
        // The instance is created on the first call and returned on every later call, so the
        // cached response fields below are shared by all callers.
        if (instance == null) {
            instance = new MosInfo();
        }
        return instance;
    }

    /**
     * 登録.<br>
     * モスカード、PINコードを登録する。<br>
     * @param context コンテキスト
     * @param mosCard モスカード
     * @param pinCode PINコード
     */
    public void save(Context context, String mosCard, String pinCode) {

        // Both values are stored exactly as passed; getPinCode later reads the PIN value back
        // together with the card value to decrypt it.
        SecureData secureData = new SecureData(context);
        // モスカード登録
        secureData.setString(KEY_MOS_CARD, mosCard);

        // PINコード登録
        secureData.setString(KEY_PIN_CODE, pinCode);
    }

    public void setLoginId(Context context, String loginId) {
        SecureData secureData = new SecureData(context);
        secureData.setString(KEY_LOGIN_ID, loginId);
    }

    public void setPassword(Context context, String password) {
        SecureData secureData = new SecureData(context);
        secureData.setString(KEY_PASSWORD, password);
    }

    /** アプリトークン保存. */
    public void setAppToken(Context context, String appToken) {
        SecureData secureData = new SecureData(context);
        secureData.setString(KEY_APP_TOKEN, appToken);
    }

    /** メンバーID保存. */
    public void setMemberId(Context context, String memberId) {
        SecureData secureData = new SecureData(context);
        secureData.setString(KEY_MEMBER_ID, memberId);
    }

    /** ログインID取得. */
    public String getLoginId(Context context) {
        SecureData secureData = new SecureData(context);
        return secureData.getString(KEY_LOGIN_ID);
    }

    /** パスワード取得. */
    public String getPassword(Context context) {
        SecureData secureData = new SecureData(context);
        return secureData.getString(KEY_PASSWORD);
    }

    /** アプリトークン取得. */
    public String getAppToken(Context context) {
        SecureData secureData = new SecureData(context);
        return secureData.getString(KEY_APP_TOKEN);
    }

    /** メンバーID取得. */
    public String getMemberId(Context context) {
        SecureData secureData = new SecureData(context);
        return secureData.getString(KEY_MEMBER_ID);
    }

    /** dコネクト連携済みか. */
    public boolean isDConnectLoggedIn() {
        // The flag is stored without a Context. The only setter here writes true, and no method in
        // this class clears it.
        return SharedPreferencesUtil.getBoolean(KEY_D_CONNECT_LOGGED_IN);
    }

    /** dコネクト連携済みを保存. */
    public void saveIsDConnectLoggedIn() {
        SharedPreferencesUtil.setBoolean(KEY_D_CONNECT_LOGGED_IN, true);
    }

    /** 13桁のカード番号からモスの16桁のカード番号に変換する. */
    public String convertToMosCard(String cardNumber) {
        // Only a non-empty 13-character input is converted; anything else yields null. Example:
        // "1234567890128" drops its last digit to "123456789012" and becomes "8506123456789012".
        if (!TextUtils.isEmpty(cardNumber) && cardNumber.length() == 13) {
            String baseNo = cardNumber.substring(0, cardNumber.length() - 1);
            return PREFIX_MOS_CARD + baseNo;
        } else {
            return null;
        }
    }

    /**
     * The response objects below are kept only in these fields and are not written to SecureData,
     * so they are gone when the process ends.
     */
    private GetCardInfoResponse cardInfo;

    public void setCardInfo(GetCardInfoResponse info) {
        cardInfo = info;
    }

    public GetCardInfoResponse getCardInfo() {
        return cardInfo;
    }

    private GetMyCardsInfoResponse myCardsInfo;
    public void setMyCardsInfo(GetMyCardsInfoResponse info) {
        myCardsInfo = info;
    }
    public GetMyCardsInfoResponse getMyCardsInfo() {
        return myCardsInfo;
    }

    private GetFavoriteMenuListResponse menuList;
    public void setMenuList(GetFavoriteMenuListResponse list) {
        menuList = list;
    }
    public GetFavoriteMenuListResponse getMenuList() {
        return menuList;
    }

    private GetMoscardHistoryResponse historyList;
    public void setHistoryList(GetMoscardHistoryResponse list) {
        historyList = list;
    }
    public GetMoscardHistoryResponse getHistoryList() {
        return historyList;
    }


    /**
     * モスカード取得.<br>
     * @param context コンテキスト
     * @return モスカード
     */
    public String getMosCard(Context context) {
        SecureData secureData = new SecureData(context);
        return secureData.getString(KEY_MOS_CARD);
    }

    /**
     * 表示用モスカード取得.<br>
     * @param context コンテキスト
     * @return 表示用モスカード
     */
    public String getDisplayMosCard(Context context) {

        // モスカード取得
        String mosCard = getMosCard(context);
        // Returns null for a missing or empty card, so callers must handle null rather than an
        // empty string.
        if (TextUtils.isEmpty(mosCard)) {
            return null;
        }

        // 4桁ごとにスペースを付与して返す
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < mosCard.length(); index++) {

            // A space goes before every fourth character, including index 0, so the result starts
            // with a space. Example: "8506123456789012" becomes " 8506 1234 5678 9012".
            if (index % 4 == 0 && index != 16) {
                sb.append(" ");
            }
            sb.append(mosCard.charAt(index));
        }

        return sb.toString();
    }

    /**
     * 暗号化済PINコード取得.<br>
     * @param context コンテキスト
     * @return 暗号化済PINコード
     */
    public String getEncryptedPinCode(Context context) {
        SecureData secureData = new SecureData(context);
        return secureData.getString(KEY_PIN_CODE);
    }

    public String getPinCode(Context context) {
        SecureData secureData = new SecureData(context);
        String mosCard = getMosCard(context);
        String pinCodeSrc = secureData.getString(KEY_PIN_CODE);
        // The stored card number and the stored PIN value are both passed to
        // MosAesUtil.decryptMosCard, so the PIN can only be read back while the same card value is
        // still saved.
        return MosAesUtil.decryptMosCard(mosCard, pinCodeSrc);
    }


    /**
     * バーコード取得.<br>
     * モスカードに対するバーコードの値を返す。<br>
     * 保存されたモスカードは暗号化されているので、復号化して取得する。<br>
     * @param context コンテキスト
     * @return バーコード
     */
    public String getBarcode(Context context) {
        SecureData secureData = new SecureData(context);

        // Returns "" when the value is missing or shorter than 4 characters, whereas
        // getDisplayBarcode turns that empty result into null.
        String encryptedMosCard = secureData.getString(KEY_MOS_CARD);
        // モスカードの値がない場合
        if (encryptedMosCard == null || encryptedMosCard.isEmpty()) {
            return ""; // 何もしない.
        }

        // モスカードが 4 桁未満の場合
        if (encryptedMosCard.length() < 4) {
            return ""; // 何もしない
        }

        // 先頭の 4 桁を除いた部分を取得
        String mosCard = encryptedMosCard.substring(4, encryptedMosCard.length());
        // Dropping the first 4 characters removes the 8506 prefix that convertToMosCard adds.
        // Every remaining character must be a decimal digit, otherwise Integer.valueOf throws
        // NumberFormatException.
        Integer sum = 0;

        for (int i = 0; i < mosCard.length(); i++) {
            // Digits are walked from the right. The rightmost digit and every second one after it
            // are weighted by 3, and the others by 1.
            String c = String.valueOf(mosCard.charAt(mosCard.length() - 1 - i));
            Integer value = Integer.valueOf(c, 10);
            if (i % 2 == 0) {
                sum += value * 3;
            } else {
                sum += value;
            }
        }

        String s = sum.toString();
        // 右から 1 桁目の数値を取得
        String unitDigitNumber = String.valueOf(s.charAt(s.length() - 1));
        Integer unitDigitNumberInteger = Integer.valueOf(unitDigitNumber, 10);

        // For "8506123456789012", the weighted sum of "123456789012" is 92, so the check digit is
        // 10 - 2 = 8 and the barcode is "1234567890128". That matches the 13-digit input in the
        // convertToMosCard example. A stored value of exactly 4 characters gives sum 0, check
        // digit 0 and the barcode "0000000000000".
        Integer checkDigit = 10 - unitDigitNumberInteger;

        // 10 の場合は 0 にする
        if (checkDigit.intValue() == 10) {
            checkDigit = Integer.valueOf(0);
        }

        // 頭を 0 で詰めた前段
        String prefix = String.format("%" + 12 + "s", mosCard);
        // %12s left-pads shorter card numbers with spaces, which are then turned into zeros.
        // Longer strings are not truncated, so the result has 13 characters only when at most 12
        // digits remain.
        prefix = prefix.replace(" ", "0");

        // 前段 + checkDigit = 13桁の値
        String barcodeValue = prefix + checkDigit;

        return barcodeValue;
    }

    /**
     * 表示用バーコード取得.<br>
     * @param context コンテキスト
     * @return 表示用バーコード
     */
    public String getDisplayBarcode(Context context) {
        String barcode = getBarcode(context);
        // A space is added before index 1 and index 7. Example: "1234567890128" becomes "1 234567
        // 890128".
        if (TextUtils.isEmpty(barcode)) {
            return null;
        }

        // 2文字目と8文字目にスペースを付与して返す
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < barcode.length(); index++) {

            if (index == 1 || index == 7) {
                sb.append(" ");
            }
            sb.append(barcode.charAt(index));
        }

        return sb.toString();
    }

    public void saveShowCardImage(final Context context, final String url) {
        // The ImageView is never attached to a layout. It only receives the bitmap that Picasso
        // loads, so it can be read in onSuccess.
        final ImageView imageView = new ImageView(context);

        Picasso.get()
                .load(url)
                .into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                        FileOutputStream outputStream = null;

                        try {
                            // 画像を保存
                            if (bitmap != null) {
                                // The file is opened in the app's private storage and overwritten
                                // on each successful load, so only the latest image is kept.
                                outputStream = context.openFileOutput("show_mos_card.png", Context.MODE_PRIVATE);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            } else {
                                // A null bitmap or a file that cannot be opened removes any
                                // earlier image, so a stale card image is not left behind.
                                context.deleteFile("show_mos_card.png");
                            }

                        } catch (FileNotFoundException e) {
                            context.deleteFile("show_mos_card.png");
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    // On a load error the method does nothing, so any previously saved image stays
                    // in place.
                    @Override
                    public void onError(Exception e) {
                    }
                });
    }
}
