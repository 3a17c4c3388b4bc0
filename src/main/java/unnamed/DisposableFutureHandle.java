/*
 * Wraps a ScheduledFuture as a coroutine DisposableHandle, so disposing it cancels the scheduled
 * task without interrupting a run already in progress.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

import kotlinx.coroutines.DisposableHandle;

public final class DisposableFutureHandle implements DisposableHandle {

    public final ScheduledFuture<?> future;

    public DisposableFutureHandle(ScheduledFuture<?> scheduledFuture) {
        this.future = scheduledFuture;
    }

    @Override
    public void dispose() {
        this.future.cancel(false);
    }

    @Override
    public String toString() {
        return "DisposableFutureHandle[" + this.future + "]";
    }
}
