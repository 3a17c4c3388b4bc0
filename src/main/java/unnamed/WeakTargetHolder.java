package unnamed;

import java.lang.ref.WeakReference;

public final class WeakTargetHolder extends BiometricHolder {

    /**
     * Held weakly, so get() may return null once the view model is collected.
     */
    public final WeakReference weakTarget;

    public WeakTargetHolder(BiometricViewModel weakTarget) {
        this.weakTarget = new WeakReference(weakTarget);
    }
}
