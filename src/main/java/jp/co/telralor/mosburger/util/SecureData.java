/*
 * Stores strings in shared preferences encrypted with an RSA key pair kept in the Android keystore
 * under the app's package name. setString and getString each load the keystore and create the key
 * pair on first use. setString then encrypts with the certificate's public key, and getString
 * decrypts with the private key. Ciphertext is kept as Base64 text, and every failure is logged
 * and returned as false or null instead of an exception.
 */
package jp.co.telralor.mosburger.util;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.lv.imanara.core.base.util.LogUtil;
import com.lv.imanara.core.base.util.SharedPreferencesUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

public class SecureData {
    /**
     * PKCS#1 v1.5 padding in a single RSA block, so the UTF-8 plaintext can be at most the key's
     * modulus length minus 11 bytes.
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * Static, so each new instance replaces the context that all instances use; the key alias and
     * key spec both depend on it.
     */
    private static Context mContext;

    public SecureData(Context context) {
        mContext = context;
    }

    /**
     * 暗号化して保存
     * @param key プリファレンス保存のキー
     * @param data 暗号化するデータ
     * @return true:保存完了、false:保存失敗
     */
    public boolean setString(final String key, final String data) {
        try {
            // 鍵ペアの存在確認
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // An AndroidKeyStore instance must be loaded, here with no parameters, before its
            // aliases or keys can be read.
            keyStore.load(null);
            final String secretKeyAlias = getAlias();
            if (!keyStore.containsAlias(secretKeyAlias)) {
                // 鍵ペアの生成
                if (createKeyPair() == null) {
                    return false;
                }
            }

            // 公開鍵の取得
            PublicKey publicKey = keyStore.getCertificate(secretKeyAlias).getPublicKey();

            // 暗号化
            String result = encrypt(publicKey, data);
            if (result != null) {
                // The Base64 ciphertext, not the plain data, is what gets stored under the
                // preference key.
                SharedPreferencesUtil.setString(key, result);
                return true;
            }
        } catch (Exception e) {
            LogUtil.d("SecureData", "setString:" + e.getMessage());
        }
        return false;
    }

    /**
     * 復号化
     * @param key プリファレンス保存のキー
     */
    public String getString(final String key) {
        try {
            // 指定のキーから暗号化文字列を取得
            String source = SharedPreferencesUtil.getString(key, null);

            // 鍵ペアの存在確認
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            final String secretKeyAlias = getAlias();
            // A pair created here is new, so data stored under an earlier pair cannot be decrypted
            // with it.
            if (!keyStore.containsAlias(secretKeyAlias)) {
                // 鍵ペアの生成
                if (createKeyPair() == null) {
                    return null;
                }
            }

            // 秘密鍵の取得
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(secretKeyAlias, null);

            // 復号化
            String result = decrypt(privateKey, source);
            if (result != null) {
                return result;
            }
        } catch (Exception e) {
            LogUtil.d("SecureData", "getString:" + e.getMessage());
        }
        return null;
    }

    /**
     * 鍵のエイリアスを取得
     */
    private String getAlias() {
        // Uses the package name, so the app has a single key pair; without a context there is no
        // alias.
        if (mContext != null) {
            return mContext.getPackageName();
        }
        return null;
    }

    /**
     * 鍵ペアの生成
     */
    private KeyPair createKeyPair() {
        try {
            // Generating through the AndroidKeyStore provider also stores the new pair under the
            // alias set in the spec, which is how the later containsAlias checks find it.
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
            AlgorithmParameterSpec algorithmParameterSpec = buildAlgorithmParameterSpec();
            keyPairGenerator.initialize(algorithmParameterSpec);
            return keyPairGenerator.generateKeyPair();
        } catch (Exception e) {
            LogUtil.d("SecureData", "createKeyPair:" + e.getMessage());
        }
        return null;
    }

    /**
     * 鍵ペア生成スペック設定
     */
    private AlgorithmParameterSpec buildAlgorithmParameterSpec() {
        if (mContext != null) {
            // Describes a self-signed certificate with subject CN=<package name> and serial 1,
            // valid from the Unix epoch to the fixed end date; returns null when there is no
            // context.
            return new KeyPairGeneratorSpec.Builder(mContext)
                    .setAlias(getAlias())
                    .setSubject(new X500Principal(String.format("CN=%s", getAlias())))
                    .setSerialNumber(new BigInteger("1"))
                    .setStartDate(new java.util.Date(0))
                    .setEndDate(new java.util.Date(2461449600000L))// 2048年1月1日
                    .build();
        }
        return null;
    }

    /**
     * 暗号化
     */
    private String encrypt(final Key publicKey, final String data) {
        CipherOutputStream cipherOutputStream = null;
        try {
            // 暗号化クラスの準備
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            // 暗号化する
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            cipherOutputStream.write(data.getBytes("UTF-8"));
            // Closing finishes the cipher and writes the encrypted block into outputStream, so it
            // must happen before toByteArray.
            cipherOutputStream.close();
            byte[] encData = outputStream.toByteArray();

            // Base64.DEFAULT inserts line breaks, which decrypt's Base64.decode accepts because it
            // uses the same flag.
            return Base64.encodeToString(encData, Base64.DEFAULT);
        } catch (Exception e) {
            LogUtil.d("SecureData", "encrypt:" + e.getMessage());
        }
        return null;
    }

    /**
     * 復号化
     */
    private String decrypt(final Key privateKey, final String data) {
        try {
            // 暗号化クラスの準備
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);

            // 復号化する
            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)), cipher);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int nextByte;
            while ((nextByte = cipherInputStream.read()) != -1) {
                outputStream.write(nextByte);
            }
            outputStream.close();
            // The charset must match the UTF-8 used in encrypt.
            return outputStream.toString("UTF-8");

        } catch (Exception e) {
            LogUtil.d("SecureData", "decrypt:" + e.getMessage());
        }
        return null;
    }
}
