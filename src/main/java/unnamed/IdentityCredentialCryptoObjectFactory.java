package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/** A platform biometric crypto object from an identity credential (API 30). */
public final class IdentityCredentialCryptoObjectFactory {
    private IdentityCredentialCryptoObjectFactory() {
    }

    public static BiometricPrompt.CryptoObject createCryptoObject(IdentityCredential credential) {
        return new BiometricPrompt.CryptoObject(credential);
    }
}
