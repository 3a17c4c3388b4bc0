package unnamed;

import android.security.keystore.KeyGenParameterSpec;

import javax.crypto.KeyGenerator;

import java.security.InvalidAlgorithmParameterException;

/** Key generation steps for the biometric prompt's test key (CBC, PKCS7 padding). */
public final class d20 {
    private d20() {
    }

    public static KeyGenParameterSpec a(KeyGenParameterSpec.Builder builder) {
        return builder.build();
    }

    public static KeyGenParameterSpec.Builder b(String alias, int purposes) {
        return new KeyGenParameterSpec.Builder(alias, purposes);
    }

    public static void c(KeyGenerator generator, KeyGenParameterSpec spec) throws InvalidAlgorithmParameterException {
        generator.init(spec);
    }

    public static void d(KeyGenParameterSpec.Builder builder) {
        builder.setBlockModes(new String[] {"CBC"});
    }

    public static void e(KeyGenParameterSpec.Builder builder) {
        builder.setEncryptionPaddings(new String[] {"PKCS7Padding"});
    }
}
