package unnamed;

import java.lang.ref.WeakReference;

/** Holds the biometric prompt's view model weakly for the authentication callbacks. */
public final class WeakTargetHolder {

    /**
     * Held weakly, so get() may return null once the view model is collected.
     */
    public final WeakReference weakTarget;

    public WeakTargetHolder(PromptViewModel weakTarget) {
        this.weakTarget = new WeakReference(weakTarget);
    }
}
