package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.security.identity.IdentityCredential;

/** A platform biometric crypto object from an identity credential (API 30). */
public final class f20 {
    private f20() {
    }

    public static BiometricPrompt.CryptoObject a(IdentityCredential credential) {
        return new BiometricPrompt.CryptoObject(credential);
    }
}
