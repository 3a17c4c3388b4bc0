package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** Registers a fragment's activity-result request on its host's registry before it attaches. */
public final class FragmentRequestJob extends Job {
    /** Numbers the requests, so each registry key is unique. */
    public static final AtomicInteger requestCounter = new AtomicInteger();
    public final Fragment fragment;
    public final AtomicReference resultRef;
    public final Fragment host;
    public final ActivityResultContract listener;
    public final ActivityResultCallback callback;

    public FragmentRequestJob(
            Fragment fragment,
            Fragment host,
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
        // The counter is bumped on every call, so each key is unique. Tag "a" with counter 3 gives
        // "fragment_a_rq#3", and the next call gives "#4".
        String key = "fragment_" + fragment.getTag() + "_rq#" + requestCounter.getAndIncrement();
        // Registers on the result registry of the activity that hosts the owner.
        ActivityResultLauncher activityResultLauncher =
                host.requireActivity().getActivityResultRegistry().register(key, fragment, listener, callback);
        resultRef.set(activityResultLauncher);
    }
}
