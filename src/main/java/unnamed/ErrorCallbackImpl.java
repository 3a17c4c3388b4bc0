package unnamed;

import com.google.common.util.concurrent.SettableFuture;

/**
 * An ErrorCallback that completes a future: null when refused, else the result.
 */
public final class ErrorCallbackImpl implements ErrorCallback {
    public final SettableFuture<Object> future = SettableFuture.create();

    @Override
    public void onRejected() {
        future.set(null);
    }

    @Override
    public void onResult(Object result) {
        future.set(result);
    }
}
