/*
 * Wraps two futures: the ListenableFuture `delegate` supplies the result, the done and cancelled
 * state and the listeners, while `scheduledFuture` supplies the remaining delay and the ordering
 * against other Delayed values. A cancel request goes to the delegate first and reaches the
 * scheduled task only when the delegate accepts it, so a future that has already finished leaves
 * its scheduled task alone.
 */
package unnamed;

import com.google.common.util.concurrent.ForwardingListenableFuture;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Delayed;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class DelegatingScheduledFuture extends ForwardingListenableFuture implements ScheduledFuture, ListenableFuture, Future {
    public final ListenableFuture delegate;
    public final ScheduledFuture scheduledFuture;

    public DelegatingScheduledFuture(ListenableFuture delegate, ScheduledFuture scheduledFuture) {
        this.delegate = delegate;
        this.scheduledFuture = scheduledFuture;
    }

    @Override
    public final boolean cancel(boolean z) {
        // The delegate's answer is also the return value, so callers see false whenever the
        // delegate was already done or cancelled.
        boolean cancelDelegate = cancelDelegate(z);
        // The scheduled task is only cancelled once the delegate accepted the cancellation.
        if (cancelDelegate) {
            this.scheduledFuture.cancel(z);
        }
        return cancelDelegate;
    }

    public final boolean cancelDelegate(boolean z) {
        return this.delegate.cancel(z);
    }

    @Override
    public final int compareTo(Object obj) {
        // The argument is cast to Delayed, so comparing with an object that is not Delayed throws
        // ClassCastException.
        return this.scheduledFuture.compareTo((Delayed) obj);
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        this.delegate.addListener(runnable, executor);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        return this.delegate.get();
    }

    @Override
    public final long getDelay(TimeUnit timeUnit) {
        // The delay comes only from the scheduled task, so it can still show time left after the
        // delegate has completed.
        return this.scheduledFuture.getDelay(timeUnit);
    }

    @Override
    public final boolean isCancelled() {
        return this.delegate.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.delegate.isDone();
    }

    /**
     * ForwardingListenableFuture sends any method not overridden here to this value, so every such
     * call also goes to the delegate.
     */
    @Override
    public final ListenableFuture delegate() {
        return this.delegate;
    }

    @Override
    public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, ExecutionException, TimeoutException {
        return this.delegate.get(timeout, timeUnit);
    }
}
