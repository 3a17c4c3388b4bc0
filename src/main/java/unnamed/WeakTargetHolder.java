package unnamed;

import androidx.biometric.BiometricViewModel;

import java.lang.ref.WeakReference;

/** Holds the biometric prompt's view model weakly for the authentication callbacks. */
public final class WeakTargetHolder {

    /**
     * Held weakly, so get() may return null once the view model is collected.
     */
    public final WeakReference weakTarget;

    public WeakTargetHolder(BiometricViewModel weakTarget) {
        this.weakTarget = new WeakReference(weakTarget);
    }
}
