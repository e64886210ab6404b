/*
 * Keeps string values in a private shared-preferences file, encrypted with an AES key held in the
 * Android key store, and also offers unencrypted raw getters and setters on the same file.
 * initialize must run first: it sets the context that every preferences call reads and the RSA
 * alias that RsaUtil needs, and both are lateinit fields that throw if read unset. Each save
 * encrypts with a new IV. RsaUtil wraps that IV with an RSA public key and stores it under the key
 * plus "_iv", then the ciphertext is stored under the key itself; load reverses these steps. The
 * AES key and the RSA pair are created on first use and found again later by their aliases.
 */
package com.seldedex.ma2.tools.cryptography

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import androidx.core.content.edit
import java.math.BigInteger
import java.security.GeneralSecurityException
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import javax.security.auth.x500.X500Principal

/**
 * A single shared instance, so all callers use one key store, one context and one lock for encrypt
 * and decrypt.
 */
internal object CoreCryptographyUtilImpl : CoreCryptographyUtil {

    private const val KEY_STORE_ALIAS = "NautilusCryptographyUtilImpl"
    private const val KEY_PROVIDER = "AndroidKeyStore"
    private const val CIPHER_ALGORITHM_AES = "AES/CBC/PKCS7Padding"

    private lateinit var applicationContext: Context
    private const val SHARED_PREFERENCES_NAME = "NautilusSdk"
    /**
     * Loaded eagerly when the object is first touched; the Android key store must be loaded before
     * aliases can be queried, and a failure here aborts initialization of the whole object.
     */
    private val keyStore: KeyStore = try {
        KeyStore.getInstance(KEY_PROVIDER).apply { load(null) }
    } catch (t: Throwable) {
        throw RuntimeException(t)
    }

    override fun initialize(applicationContext: Context) {
        CoreCryptographyUtilImpl.applicationContext = applicationContext
        // Sets the RSA alias; without this call every IV save or load throws on the unset alias.
        RsaUtil.setUp()
    }

    /**
     * The IV entry is written inside encrypt, before the value entry is written here, so a stored
     * value always has an IV written ahead of it.
     */
    override fun save(key: String, value: String) {
        val encrypted = encrypt(key, value)
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit { putString(key, encrypted) }
    }

    /**
     * Returns null when the key was never saved; decrypting needs the "_iv" entry written by the
     * same save call.
     */
    override fun load(key: String): String? {
        val encrypted = applicationContext
            .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(key, null)
        return if (encrypted != null) decrypt(key, encrypted) else null
    }

    /**
     * Only the value entry is deleted; the matching "_iv" entry stays until the next save of this
     * key overwrites it.
     */
    override fun remove(key: String) {
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit { remove(key) }
    }

    /**
     * Raw setters skip encryption but share the same file, so a raw put on a key used by save
     * replaces its ciphertext, and load would then pass plain text to decrypt.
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
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putInt(key, value)
            .apply()
    }

    override fun putRawLong(key: String, value: Long) {
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(key, value)
            .apply()
    }

    override fun putRawFloat(key: String, value: Float) {
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putFloat(key, value)
            .apply()
    }

    override fun putRawBoolean(key: String, value: Boolean) {
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(key, value)
            .apply()
    }

    /**
     * Raw getters return the default when the key is absent; reading a key stored as another type
     * makes SharedPreferences throw ClassCastException.
     */
    override fun getRawString(key: String, defaultValue: String?): String? =
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(key, defaultValue)

    override fun getRawStringSet(key: String, defaultValues: Set<String>?): Set<String>? =
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getStringSet(key, defaultValues)

    override fun getRawInt(key: String, defaultValue: Int): Int =
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getInt(key, defaultValue)

    override fun getRawLong(key: String, defaultValue: Long): Long =
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getLong(key, defaultValue)

    override fun getRawFloat(key: String, defaultValue: Float): Float =
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getFloat(key, defaultValue)

    override fun getRawBoolean(key: String, defaultValue: Boolean): Boolean =
        applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getBoolean(key, defaultValue)

    /**
     * Encrypt mode is started without an IV, so the provider picks a random one; cipher.iv is read
     * afterwards and saved. For example, "abc" is 3 UTF-8 bytes, padded to one 16-byte block,
     * which becomes 24 Base64 characters plus the newline that Base64.DEFAULT appends.
     */
    private fun encrypt(key: String, value: String): String {
        try {
            // The lock keeps two threads from both missing the alias in getKey and generating the
            // key twice.
            synchronized(this) {
                val cipher = Cipher.getInstance(CIPHER_ALGORITHM_AES)
                cipher.init(Cipher.ENCRYPT_MODE, getKey())
                val encryptedByteArray: ByteArray = cipher.doFinal(value.toByteArray())
                RsaUtil.saveIv("${key}_iv", cipher.iv)
                return Base64.encodeToString(encryptedByteArray, Base64.DEFAULT)
            }
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    private fun decrypt(key: String, encrypted: String): String {
        try {
            synchronized(this) {
                val cipher = Cipher.getInstance(CIPHER_ALGORITHM_AES)
                // The IV loaded for this key must be the one saved by the encrypt that produced
                // this ciphertext, or doFinal fails or returns wrong bytes.
                cipher.init(Cipher.DECRYPT_MODE,
                    getKey(),
                    IvParameterSpec(RsaUtil.loadIv("${key}_iv")))
                val decryptedByteArray: ByteArray =
                    cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))
                // Kotlin's String(ByteArray) and toByteArray both use UTF-8, so the text
                // round-trips.
                return String(decryptedByteArray)
            }
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    /**
     * The first call generates the key, and the provider stores it under the alias, so later calls
     * take the containsAlias branch.
     */
    private fun getKey(): Key? {
        return try {
            if (keyStore.containsAlias(KEY_STORE_ALIAS)) {
                keyStore.getKey(KEY_STORE_ALIAS, null)
            } else {
                generateKey()
            }
        } catch (e: GeneralSecurityException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Any failure yields null instead of an exception, and that null then reaches cipher.init.
     */
    private fun generateKey(): Key? {
        return try {
            val keyGenerator = KeyGenerator.getInstance(
                KeyProperties.KEY_ALGORITHM_AES,
                KEY_PROVIDER)
            keyGenerator.init(createKeyGenParameterSpec())
            keyGenerator.generateKey()
        } catch (t: Throwable) {
            null
        }
    }

    /**
     * CBC and PKCS7 must match CIPHER_ALGORITHM_AES or the key store rejects the key at
     * cipher.init; its default of required randomized encryption is why encrypt lets the provider
     * choose the IV.
     */
    private fun createKeyGenParameterSpec(): KeyGenParameterSpec {
        return KeyGenParameterSpec.Builder(KEY_STORE_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setCertificateSubject(X500Principal("CN=${KEY_STORE_ALIAS}"))
            .setCertificateSerialNumber(BigInteger.valueOf(1_000_000))
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
            .build()
    }

    // Keeps the AES IVs in the preferences, encrypted with an RSA key pair from the key store.
    private object RsaUtil {

        private const val KEY_PROVIDER = "AndroidKeyStore"
        private const val CIPHER_ALGORITHM_RSA = "RSA/ECB/PKCS1Padding"
        private const val RSA_KEY_SIZE = 2048
        /**
         * Set only by setUp; derived from the AES alias so the two keys never share an alias.
         */
        private lateinit var keyStoreAliasRsa: String

        fun setUp() {
            keyStoreAliasRsa = "${KEY_STORE_ALIAS}_rsa"
        }

        /**
         * key arrives already suffixed with "_iv" by the caller. A 16-byte IV under 2048-bit RSA
         * becomes 256 bytes of ciphertext, about 344 Base64 characters.
         */
        fun saveIv(key: String, iv: ByteArray) {
            val encrypted = encrypt(iv)
            applicationContext.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .edit { putString(key, encrypted) }
        }

        fun loadIv(key: String): ByteArray? {
            val encrypted = applicationContext
                .getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(key, null)
            return if (encrypted != null) decrypt(encrypted) else null
        }

        /**
         * Only the public key is needed to wrap an IV; failures of any kind surface as
         * RuntimeException.
         */
        private fun encrypt(byteArray: ByteArray): String {
            try {
                val cipher = Cipher.getInstance(CIPHER_ALGORITHM_RSA)
                cipher.init(Cipher.ENCRYPT_MODE, getPublicKey())
                val encryptedByteArray: ByteArray = cipher.doFinal(byteArray)
                return Base64.encodeToString(encryptedByteArray, Base64.DEFAULT)
            } catch (t: Throwable) {
                throw RuntimeException(t)
            }
        }

        /**
         * Unwraps with the private key of the same pair; a pair recreated since the save cannot
         * read older IVs.
         */
        private fun decrypt(encrypted: String): ByteArray {
            try {
                val cipher = Cipher.getInstance(CIPHER_ALGORITHM_RSA)
                cipher.init(Cipher.DECRYPT_MODE, getPrivateKey())
                return cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT))
            } catch (e: GeneralSecurityException) {
                throw RuntimeException(e)
            }
        }

        /**
         * The key store returns the public half of a pair through the entry's certificate, not
         * through getKey.
         */
        private fun getPublicKey(): PublicKey? {
            return try {
                if (keyStore.containsAlias(keyStoreAliasRsa)) {
                    keyStore.getCertificate(keyStoreAliasRsa).publicKey
                } else {
                    return createKeyPair()?.public
                }
            } catch (t: Throwable) {
                throw RuntimeException(t)
            }
        }

        private fun getPrivateKey(): PrivateKey? {
            return try {
                if (keyStore.containsAlias(keyStoreAliasRsa)) {
                    // as? yields null when the entry under the alias is not a private key.
                    keyStore.getKey(keyStoreAliasRsa, null) as? PrivateKey
                } else {
                    return createKeyPair()?.private
                }
            } catch (t: Throwable) {
                throw RuntimeException(t)
            }
        }

        /**
         * Returns null on any failure, which the callers pass to cipher.init.
         */
        private fun createKeyPair(): KeyPair? {
            return try {
                val keyPairGenerator = KeyPairGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_RSA,
                    KEY_PROVIDER)
                // Generating through the Android key store provider stores the pair under the
                // alias in the spec, so the containsAlias checks find it afterwards.
                keyPairGenerator.initialize(createKeyGenParameterSpec())
                keyPairGenerator.genKeyPair()
            } catch (t: Throwable) {
                null
            }
        }

        /**
         * ECB and PKCS1 padding must match CIPHER_ALGORITHM_RSA for the key store to allow this
         * pair in that cipher.
         */
        private fun createKeyGenParameterSpec(): KeyGenParameterSpec {
            return KeyGenParameterSpec.Builder(keyStoreAliasRsa,
                KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setCertificateSubject(X500Principal("CN=${keyStoreAliasRsa}"))
                .setCertificateSerialNumber(BigInteger.valueOf(1_000_000))
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .setKeySize(RSA_KEY_SIZE)
                .build()
        }
    }
}
