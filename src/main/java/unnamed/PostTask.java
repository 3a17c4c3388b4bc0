package unnamed;

import android.view.View;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Kind 0: run as a listener of a finished future, hands its value or failure to the callback
 * (a StateHolder2 result/error pair, or a FutureCallback). Kind 9: the first draw of a view was
 * seen, so its one-shot draw listener is removed. Kind 11: a worker of a LimitedDispatcher, which
 * runs its task and then the queued ones until the queue is empty.
 */
public final class PostTask implements Runnable {
    public final Object owner;
    public final Object task;
    public final int kind;

    public PostTask(Object owner, Object task, int kind) {
        this(owner, task, kind, false);
    }

    public PostTask(Object owner, Object task, int kind, boolean unused) {
        this.owner = owner;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                Object value;
                try {
                    value = Futures.getDone((Future) owner);
                } catch (ExecutionException e) {
                    fail(e.getCause());
                    return;
                } catch (RuntimeException | Error e) {
                    fail(e);
                    return;
                }
                if (task instanceof StateHolder2) {
                    ((StateHolder2) task).onResult(value);
                } else {
                    ((FutureCallback) task).onSuccess(value);
                }
                return;
            }
            case 9: {
                ViewDrawListener listener = (ViewDrawListener) owner;
                View view = listener.view;
                if (view.getViewTreeObserver().isAlive()) view.getViewTreeObserver().removeOnDrawListener(listener);
                return;
            }
            default: {
                LimitedDispatcher dispatcher = (LimitedDispatcher) owner;
                Runnable current = (Runnable) task;
                while (current != null) {
                    try {
                        current.run();
                    } catch (Throwable t) {
                        Thread thread = Thread.currentThread();
                        thread.getUncaughtExceptionHandler().uncaughtException(thread, t);
                    }
                    current = dispatcher.pollTask();
                }
            }
        }
    }

    private void fail(Throwable error) {
        if (task instanceof StateHolder2) {
            ((StateHolder2) task).onError(error);
        } else {
            ((FutureCallback) task).onFailure(error);
        }
    }
}
