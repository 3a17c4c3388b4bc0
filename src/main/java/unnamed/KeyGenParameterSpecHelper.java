/*
 * Static wrappers over the Android keystore's KeyGenParameterSpec.Builder and JCE's KeyGenerator.
 * A caller creates a builder from an alias and purpose flags, sets the block mode and padding,
 * builds the spec, then passes it to initKeyGenerator. The setters change the builder in place, so
 * they must run before the spec is built.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import javax.crypto.KeyGenerator;

import java.security.InvalidAlgorithmParameterException;

/** Key generation steps for the biometric prompt's test key (CBC, PKCS7 padding). */
public final class KeyGenParameterSpecHelper {
    private KeyGenParameterSpecHelper() {
    }

    public static KeyGenParameterSpec buildKeyGenParameterSpec(KeyGenParameterSpec.Builder builder) {
        return builder.build();
    }

    public static KeyGenParameterSpec.Builder createKeyGenParameterSpecBuilder(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    /**
     * Any InvalidAlgorithmParameterException the generator raises for a spec it rejects passes
     * straight to the caller.
     */
    public static void initKeyGenerator(KeyGenerator generator, KeyGenParameterSpec spec) throws InvalidAlgorithmParameterException {
        generator.init(spec);
    }

    public static void setBlockModeCbc(KeyGenParameterSpec.Builder builder) {
        builder.setBlockModes(new String[] {"CBC"});
    }

    public static void setEncryptionPaddingPkcs7(KeyGenParameterSpec.Builder builder) {
        builder.setEncryptionPaddings(new String[] {"PKCS7Padding"});
    }
}
