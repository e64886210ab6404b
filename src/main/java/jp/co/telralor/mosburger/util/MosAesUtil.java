/*
 * Encrypts and decrypts a card's PIN with AES in CBC mode with PKCS5 padding and carries the
 * ciphertext as single-line Base64. Both directions build the cipher the same way from the card
 * number, so decrypting with a different number gives a different key and IV.
 */
package jp.co.telralor.mosburger.util;

import android.text.TextUtils;
import android.util.Base64;

import com.lv.imanara.core.base.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * MOSカードのPINコード暗号化.<br>
 * PINコードはカード番号から導いた鍵(AES-128/CBC)で暗号化してAPIに送り、保存する。
 */
public class MosAesUtil {

    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    private MosAesUtil() {
    }

    /**
     * 暗号化.
     * @param mosCard カード番号
     * @param value 平文(PINコード)
     * @return Base64の暗号文
     */
    public static String encryptMosCard(String mosCard, String value) {
        // A null or empty card number or value is returned unchanged, without encryption.
        if (TextUtils.isEmpty(mosCard) || TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] encrypted = createCipher(Cipher.ENCRYPT_MODE, mosCard).doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Any exception is logged and turned into null, so callers see null as well as the
            // unchanged-input case.
            LogUtil.d("MosAesUtil", "encrypt:" + e.getMessage());
            return null;
        }
    }

    /**
     * 復号化.
     * @param mosCard カード番号
     * @param value Base64の暗号文
     * @return 平文(PINコード)
     */
    public static String decryptMosCard(String mosCard, String value) {
        if (TextUtils.isEmpty(mosCard) || TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            byte[] decrypted = createCipher(Cipher.DECRYPT_MODE, mosCard).doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            // A value that isn't valid Base64, or doesn't decrypt with this card's key and IV,
            // ends here as null.
            LogUtil.d("MosAesUtil", "decrypt:" + e.getMessage());
            return null;
        }
    }

    /** カード番号のSHA-256の前半を鍵、後半をIVにする. */
    private static Cipher createCipher(int mode, String mosCard) throws Exception {
        // The digest is always 32 bytes, exactly a 16-byte AES-128 key plus the 16-byte IV that
        // CBC needs, so the same card number always yields the same pair.
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(mosCard.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
