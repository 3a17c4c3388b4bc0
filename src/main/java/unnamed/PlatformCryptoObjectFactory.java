/*
 * Three static overloads wrap a Signature, Cipher or Mac in the platform
 * BiometricPrompt.CryptoObject, and Java picks the constructor from the argument's static type.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

/** Platform biometric crypto objects from a signature, cipher or MAC. */
public final class PlatformCryptoObjectFactory {
    /**
     * The class has no instances and offers only static factories.
     */
    private PlatformCryptoObjectFactory() {
    }

    /**
     * A bare null argument matches all three overloads, so the call does not compile without a
     * cast.
     */
    public static BiometricPrompt.CryptoObject createCryptoObject(Signature signature) {
        return new BiometricPrompt.CryptoObject(signature);
    }

    public static BiometricPrompt.CryptoObject createCryptoObject(Cipher cipher) {
        return new BiometricPrompt.CryptoObject(cipher);
    }

    public static BiometricPrompt.CryptoObject createCryptoObject(Mac mac) {
        return new BiometricPrompt.CryptoObject(mac);
    }
}
