/* Stand-in (tests only): Android's "AndroidKeyStore" provider, which Robolectric lacks, for the Nautilus SDK's encrypted storage; see README, "Stand-ins". */
package stubs.androidkeystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStoreSpi;
import java.security.KeyPairGeneratorSpi;
import java.security.PublicKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for Android's "AndroidKeyStore" security provider, which Robolectric does not have: an in-memory key store
 * and the AES key / RSA key pair generators that store what they generate under the alias of the
 * KeyGenParameterSpec they are given. The keys are ordinary JCA keys, so the JDK's ciphers use them.
 * Installed for every test by {@link stubs.androidkeystore.AndroidKeyStoreTestPlugin}.
 */
public final class FakeAndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** alias -> SecretKey or KeyPair */
    static final Map<String, Object> ENTRIES = new ConcurrentHashMap<>();

    public FakeAndroidKeyStoreProvider() {
        super(NAME, "1.0", "in-memory stand-in for the Android key store");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", AesGenerator.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(new FakeAndroidKeyStoreProvider());
    }

    /** The alias of an android.security.keystore.KeyGenParameterSpec (read by name: it is loaded by the app's class loader). */
    static String alias(AlgorithmParameterSpec spec) throws InvalidAlgorithmParameterException {
        try {
            return (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException("not a KeyGenParameterSpec: " + spec);
        }
    }

    public static final class AesGenerator extends KeyGeneratorSpi {
        private String alias;
        private final SecureRandom random = new SecureRandom();

        @Override protected void engineInit(SecureRandom secureRandom) {}
        @Override protected void engineInit(int keySize, SecureRandom secureRandom) {}

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom secureRandom) throws InvalidAlgorithmParameterException {
            alias = alias(spec);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            if (alias != null) ENTRIES.put(alias, key);
            return key;
        }
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String alias;
        private int keySize = 2048;

        @Override public void initialize(int keySize, SecureRandom random) { this.keySize = keySize; }

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) throws InvalidAlgorithmParameterException {
            alias = alias(spec);
            try {
                int size = (Integer) spec.getClass().getMethod("getKeySize").invoke(spec);
                if (size > 0) keySize = size;
            } catch (ReflectiveOperationException ignored) {
                // keeps the default size
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                generator.initialize(keySize);
                KeyPair pair = generator.generateKeyPair();
                if (alias != null) ENTRIES.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyPair ? ((KeyPair) entry).getPrivate() : (Key) entry;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Object entry = ENTRIES.get(alias);
            return entry instanceof KeyPair ? new PublicKeyCertificate(((KeyPair) entry).getPublic()) : null;
        }

        @Override public Certificate[] engineGetCertificateChain(String alias) {
            Certificate certificate = engineGetCertificate(alias);
            return certificate == null ? null : new Certificate[] {certificate};
        }
        @Override public Date engineGetCreationDate(String alias) { return ENTRIES.containsKey(alias) ? new Date() : null; }
        @Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { ENTRIES.put(alias, key); }
        @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
        @Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
        @Override public void engineDeleteEntry(String alias) { ENTRIES.remove(alias); }
        @Override public Enumeration<String> engineAliases() { return Collections.enumeration(ENTRIES.keySet()); }
        @Override public boolean engineContainsAlias(String alias) { return ENTRIES.containsKey(alias); }
        @Override public int engineSize() { return ENTRIES.size(); }
        @Override public boolean engineIsKeyEntry(String alias) { return ENTRIES.containsKey(alias); }
        @Override public boolean engineIsCertificateEntry(String alias) { return false; }
        @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
        @Override public void engineStore(OutputStream stream, char[] password) {}
        @Override public void engineLoad(InputStream stream, char[] password) {}
    }

    /** The certificate the key store hands out for a key pair: only its public key is used. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey publicKey;

        PublicKeyCertificate(PublicKey publicKey) {
            super("X.509");
            this.publicKey = publicKey;
        }

        @Override public byte[] getEncoded() { return publicKey.getEncoded(); }
        @Override public void verify(PublicKey key) {}
        @Override public void verify(PublicKey key, String sigProvider) {}
        @Override public String toString() { return "PublicKeyCertificate(" + publicKey.getAlgorithm() + ")"; }
        @Override public PublicKey getPublicKey() { return publicKey; }
    }
}
