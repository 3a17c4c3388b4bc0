/*
 * Passes a completed future's value to the callback without blocking, and passes null when reading
 * it fails.
 */
package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Hands a finished future's value to the callback (null when it failed).
 */
public final class ResultForwarder implements Runnable {
    public final ListenableFuture future;
    public final ErrorCallback callback;
    public final int kind;

    public ResultForwarder(ListenableFuture future, ErrorCallback callback, int kind) {
        this.future = future;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Object result;
        try {
            // getDone throws if the future failed, was cancelled or is not yet done; each case
            // becomes null. A null result therefore also covers a future that succeeded with null.
            result = Futures.getDone(future);
        } catch (Exception | Error e) {
            result = null;
        }
        callback.onResult(result);
    }
}
