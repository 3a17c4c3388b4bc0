package unnamed;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of a biometric prompt shared with its authentication callback (BiometricCallback): whether
 * the prompt shows or ignores cancels, and the error, failure and success events posted to it.
 */
public class PromptViewModel extends ViewModel {
    public boolean promptShowing;
    public boolean ignoringCancel;
    public MutableLiveData errorEvents;
    public MutableLiveData failureEvents;
    public MutableLiveData successEvents;

    /** Posts an authentication error; its holder is created on first use. */
    public void postError(AuthErrorResult error) {
        if (errorEvents == null) errorEvents = new MutableLiveData();
        post(errorEvents, error);
    }

    /** The prompt is over: it no longer shows and no longer ignores cancels. */
    public void resetState() {
        promptShowing = false;
        ignoringCancel = false;
    }

    /** Sets the value at once on the main thread, else posts it there. */
    public static void post(MutableLiveData data, Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) data.setValue(value);
        else data.postValue(value);
    }
}
