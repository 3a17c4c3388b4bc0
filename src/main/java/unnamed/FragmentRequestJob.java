/*
 * Registers an activity-result launcher when the job executes and hands the launcher back through
 * a shared AtomicReference. The host function supplies the ActivityResultRegistry, and the
 * component is passed as the lifecycle owner of the registration.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.arch.core.util.Function;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentRequestJob extends Job {
    public final ComponentNode fragment;
    public final AtomicReference resultRef;
    public final Function host;
    public final ActivityResultContract listener;
    public final ActivityResultCallback callback;

    public FragmentRequestJob(
            ComponentNode fragment,
            Function host,
            AtomicReference resultRef,
            ActivityResultContract listener,
            ActivityResultCallback callback) {
        this.fragment = fragment;
        this.host = host;
        this.resultRef = resultRef;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // The counter makes each execution register under a new key: for tag "a" with the counter
        // at 0 the key is "fragment_a_rq#0", and the counter moves on to 1.
        String key = "fragment_" + fragment.tag + "_rq#" + fragment.requestCounter.getAndIncrement();
        ActivityResultLauncher activityResultLauncher =
                ((ActivityResultRegistry) host.apply(null)).register(key, fragment, listener, callback);
        // Code holding the same reference can read the launcher once execute has run.
        resultRef.set(activityResultLauncher);
    }
}
