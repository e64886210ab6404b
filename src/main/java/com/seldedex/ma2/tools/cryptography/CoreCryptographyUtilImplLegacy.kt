/*
 * Stores key-value pairs in one private SharedPreferences file. save and load encrypt and decrypt
 * string values with an RSA key pair held in the Android keystore under a fixed alias, keeping the
 * ciphertext as Base64. The raw put and get methods skip encryption but use the same file, so both
 * kinds of entry share one key space. initialize must run before any storage call. The key pair is
 * created the first time encrypt or decrypt finds the alias missing.
 */
package com.seldedex.ma2.tools.cryptography

import android.content.Context
import android.security.KeyPairGeneratorSpec
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar

import javax.crypto.Cipher
import javax.security.auth.x500.X500Principal

import kotlin.text.Charsets

/**
 * Deprecation warnings are suppressed because the key pair is generated with KeyPairGeneratorSpec.
 */
@Suppress("DEPRECATION")
object CoreCryptographyUtilImplLegacy : CoreCryptographyUtil {

    private const val SHARED_PREFERENCES_NAME = "NautilusSdk"

    private const val KEY_PROVIDER = "AndroidKeyStore"

    private const val KEY_STORE_ALIAS = "NautilusCryptographyUtilImplLegacy"
    private const val RSA_KEY_SIZE = 2048
    private const val CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding"

    /**
     * Set only by initialize. Any storage method called before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var applicationContext: Context

    /**
     * The AndroidKeyStore must be loaded with a null parameter before aliases can be queried. Any
     * failure is wrapped in a RuntimeException, so it surfaces when the object is first used.
     */
    private val keyStore: KeyStore = try {
        KeyStore.getInstance(KEY_PROVIDER)
            .apply { load(null) }
    } catch (e: Throwable) {
        throw RuntimeException(e)
    }

    override fun initialize(applicationContext: Context) {
        CoreCryptographyUtilImplLegacy.applicationContext = applicationContext
    }

    /**
     * The value is encrypted before it is stored. It can be read back only through load, not
     * getRawString.
     */
    override fun save(key: String, value: String) {
        val encryptedValue = encrypt(value)
        applicationContext.getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
            .edit()
            .apply {
                putString(key, encryptedValue)
                // This resolves to SharedPreferences.Editor.apply(), which writes in the
                // background, not to Kotlin's scope function, because no block is passed.
                apply()
            }
    }

    /**
     * Returns null when the key is absent. A value stored by putRawString is not valid ciphertext,
     * so decrypting it generally ends in a RuntimeException.
     */
    override fun load(key: String): String? {
        val encryptedValue = applicationContext.getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
            .getString(key, null)
        return if (encryptedValue != null) {
            decrypt(encryptedValue)
        } else {
            null
        }
    }

    override fun remove(key: String) {
        applicationContext.getSharedPreferences(
            SHARED_PREFERENCES_NAME,
            Context.MODE_PRIVATE
        )
            .edit()
            .apply {
                remove(key)
                apply()
            }
    }

    /**
     * Stored as plain text under the same key space that save uses.
     */
    override fun putRawString(key: String, value: String) {
        applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putString(key, value)
            .apply()
    }

    override fun putRawStringSet(key: String, values: Set<String>) {
        applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putStringSet(key, values)
            .apply()
    }

    override fun putRawInt(key: String, value: Int) {
        applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(key, value)
            .apply()
    }

    override fun putRawLong(key: String, value: Long) {
        applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(key, value)
            .apply()
    }

    override fun putRawFloat(key: String, value: Float) {
        applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putFloat(key, value)
            .apply()
    }

    override fun putRawBoolean(key: String, value: Boolean) {
        applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key, value)
            .apply()
    }

    /**
     * Returns defaultValue when the key is missing. SharedPreferences throws ClassCastException if
     * the key holds a different type.
     */
    override fun getRawString(key: String, defaultValue: String?): String? {
        return applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue)
    }

    override fun getRawStringSet(key: String, defaultValues: Set<String>?): Set<String>? {
        return applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getStringSet(key, defaultValues)
    }

    override fun getRawInt(key: String, defaultValue: Int): Int {
        return applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getInt(key, defaultValue)
    }

    override fun getRawLong(key: String, defaultValue: Long): Long {
        return applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getLong(key, defaultValue)
    }

    override fun getRawFloat(key: String, defaultValue: Float): Float {
        return applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getFloat(key, defaultValue)
    }

    override fun getRawBoolean(key: String, defaultValue: Boolean): Boolean {
        return applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(key, defaultValue)
    }

    /**
     * 文字列を暗号化して、Base64文字列に変換して返却.
     *
     * @param plaintext 文字列
     * @return 暗号化されたBase64文字列
     */
    private fun encrypt(plaintext: String): String {

        try {
            // Locks the object so that a missing alias cannot lead two threads to generate key
            // pairs at once. decrypt takes the same lock.
            synchronized(this) {

                val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
                cipher.init(Cipher.ENCRYPT_MODE, getPublicKey())

                val dataBytes: ByteArray = plaintext.toByteArray(Charsets.UTF_8)
                val dataBytesLength = dataBytes.size
                var offset = 0
                val byteArrayOutputStream = ByteArrayOutputStream()

                // A 2048-bit key with PKCS#1 padding accepts at most 256 - 11 = 245 plaintext
                // bytes per block. For example, 500 bytes are split into chunks of 245, 245 and
                // 10.
                while (offset < dataBytesLength) {
                    var limit = dataBytesLength - offset
                    val maxLimit = 245
                    if (limit >= maxLimit) {
                        limit = maxLimit
                    }
                    // Each doFinal call yields one 256-byte block and resets the cipher for the
                    // next chunk, so 500 plaintext bytes become 768 ciphertext bytes.
                    val part = cipher.doFinal(dataBytes, offset, limit)
                    byteArrayOutputStream.write(part)
                    offset += limit
                }

                // Base64.DEFAULT inserts line breaks. decrypt decodes with the same flag, which
                // accepts them.
                return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT)
            }
        } catch (e: IllegalArgumentException) {
            throw RuntimeException(e)
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Base64文字列を復号して、文字列に変換して返却.
     *
     * @param encrypted 暗号化されたBase64文字列
     * @return 文字列
     */
    private fun decrypt(encrypted: String): String {

        try {
            // Uses the same monitor as encrypt, written as a qualified this.
            synchronized(this@CoreCryptographyUtilImplLegacy) {

                val cipher = Cipher.getInstance(CIPHER_ALGORITHM)
                cipher.init(Cipher.DECRYPT_MODE, getPrivateKey())

                val dataBytes: ByteArray = Base64.decode(encrypted, Base64.DEFAULT)
                val dataBytesLength = dataBytes.size
                var offset = 0
                val byteArrayOutputStream = ByteArrayOutputStream()

                // The ciphertext is a concatenation of 256-byte RSA blocks, so it is decrypted 256
                // bytes at a time. The 768 bytes from the encrypt example give three blocks.
                while (offset < dataBytesLength) {
                    var limit = dataBytesLength - offset
                    val maxLimit = 256
                    if (limit >= maxLimit) {
                        limit = maxLimit
                    }
                    val part = cipher.doFinal(dataBytes, offset, limit)
                    byteArrayOutputStream.write(part)
                    offset += limit
                }

                // All decrypted chunks are joined before UTF-8 decoding, so a multibyte character
                // split across a 245-byte boundary is restored intact.
                return String(byteArrayOutputStream.toByteArray(), Charsets.UTF_8)
            }
        } catch (e: IllegalArgumentException) {
            throw RuntimeException(e)
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    /**
     * An existing alias yields the public key from its stored self-signed certificate. Otherwise a
     * pair is generated. The result is null only if generation failed.
     */
    private fun getPublicKey(): PublicKey? {

        try {
            return if (keyStore.containsAlias(KEY_STORE_ALIAS)) {
                keyStore.getCertificate(KEY_STORE_ALIAS).publicKey
            } else {
                createKeyPair()?.public
            }
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    private fun getPrivateKey(): PrivateKey? {

        try {
            return if (keyStore.containsAlias(KEY_STORE_ALIAS)) {
                // as? returns null if the entry under the alias is not a private key.
                keyStore.getKey(KEY_STORE_ALIAS, null) as? PrivateKey
            } else {
                createKeyPair()?.private
            }
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    private fun createKeyPair(): KeyPair? {

        return createKeyPairByKeyPairGeneratorSpec()
    }

    private fun createKeyPairByKeyPairGeneratorSpec(): KeyPair? {

        try {
            // Generating through the AndroidKeyStore provider stores the pair under
            // KEY_STORE_ALIAS, so later containsAlias checks find it.
            val keyPairGenerator = KeyPairGenerator.getInstance("RSA", KEY_PROVIDER)
            keyPairGenerator.initialize(createKeyPairGeneratorSpec())
            // Any Throwable during generation is swallowed and the method returns null instead.
            return keyPairGenerator.genKeyPair()
        } catch (e: Throwable) {
            // ignore
        }

        return null
    }

    @Suppress("DEPRECATION")
    private fun createKeyPairGeneratorSpec(): KeyPairGeneratorSpec {

        // The certificate is valid from now until 100 years from now.
        val calendarNotBefore = Calendar.getInstance()
        val calendarNotAfter = Calendar.getInstance()
        calendarNotAfter.add(Calendar.YEAR, 100)

        // The subject's common name equals the keystore alias.
        return KeyPairGeneratorSpec.Builder(applicationContext)
            .setAlias(KEY_STORE_ALIAS)
            .setSubject(X500Principal("CN=$KEY_STORE_ALIAS"))
            .setSerialNumber(BigInteger.valueOf(1000000))
            .setStartDate(calendarNotBefore.time)
            .setEndDate(calendarNotAfter.time)
            .setKeySize(RSA_KEY_SIZE)
            .build()
    }
}
