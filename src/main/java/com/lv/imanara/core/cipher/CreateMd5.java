/*
 * Turns strings into lowercase hex text. createDigest hashes the UTF-8 bytes with MD5, and
 * createImanaraIdCipher XORs each UTF-8 byte with a key array repeated from its start.
 */
package com.lv.imanara.core.cipher;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5ダイジェスト作成
 */
public class CreateMd5 {

    /**
     * 文字列(UTF-8)のMD5ダイジェストを小文字16進の文字列で返す
     *
     * @param value 対象文字列
     * @return MD5(32桁)
     */
    public static String createDigest(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The & 0xff maps a negative byte into 0..255 so %02x gives exactly two digits.
                // For example, byte -1 becomes "ff", and the 16 digest bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * イマナラIDを鍵配列で暗号化する.<br>
     * UTF-8の各バイトと鍵配列(先頭から繰り返し)の排他的論理和を取り、小文字16進の文字列にする。
     *
     * @param imanaraId     イマナラID
     * @param cryptKeyArray 鍵配列
     * @return 暗号化したイマナラID
     */
    public static String createImanaraIdCipher(String imanaraId, int[] cryptKeyArray) {
        if (imanaraId == null) {
            return "";
        }
        byte[] bytes = imanaraId.getBytes(StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The key index wraps with i % length, so with a 3-element key, byte 3 uses key[0].
            // The key array must not be empty. Output has two hex digits per UTF-8 byte, not per
            // character.
            sb.append(String.format("%02x", (bytes[i] ^ cryptKeyArray[i % cryptKeyArray.length]) & 0xff));
        }
        return sb.toString();
    }
}
