/*
 * ViewModel that runs one background job per TaskKind at a time: submit cancels that kind's
 * previous future, runs the callable on the shared executor with the kind's timeout and delivers
 * the outcome through generation-tagged callbacks. Per-kind counters and futures live in two
 * EnumMaps, and onCleared cancels every stored future.
 */
package unnamed;

import java.util.concurrent.Future;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.FluentFuture;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.time.ZoneId;

import java.util.EnumMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import androidx.lifecycle.ViewModel;

public class TaskScheduler extends ViewModel {

    public final MutableLiveData primaryPool;
    public final MutableLiveData secondaryPool;
    public final MutableLiveData tertiaryPool;
    public final MutableLiveData quaternaryPool;
    public volatile ZoneId zone;
    public final EnumMap pendingFutures;
    public final EnumMap generations;

    public TaskScheduler() {
        this.primaryPool = new MutableLiveData();
        this.secondaryPool = new MutableLiveData();
        this.tertiaryPool = new MutableLiveData();
        this.quaternaryPool = new MutableLiveData();
        this.zone = ZoneId.systemDefault();
        this.pendingFutures = new EnumMap<>(TaskKind.class);
        this.generations = new EnumMap<>(TaskKind.class);
        // Every kind gets a counter up front, so submit can read it without a null check.
        TaskKind[] kinds = TaskKind.values();
        int length = kinds.length;
        int i = 0;
        while (i < length) {
            this.generations.put(kinds[i], new AtomicInteger(0));
            i++;
        }
    }

    @Override
    public final void onCleared() {
        // Cancels with interruption; futures that already finished are unaffected by cancel.
        this.pendingFutures.values().forEach(future -> ((Future) future).cancel(true));
    }

    public final void submit(TaskKind kind, Callable callable, Consumer consumer, Consumer consumer2) {
        AtomicInteger atomicInteger = (AtomicInteger) this.generations.get(kind);
        // Each submit bumps the kind's counter; the callbacks get both this value and the shared
        // counter, which later submits keep incrementing.
        int i = atomicInteger.incrementAndGet();
        ListenableFuture observable = (ListenableFuture) this.pendingFutures.get(kind);
        if (observable != null) {
            observable.cancel(true);
        }

        ListenableFuture future = BackgroundExecutor.executor.submit(callable);
        // The timeout comes from kind.timeout converted to nanoseconds; this wrapped future, not
        // the raw one, is what gets stored and cancelled later.
        ListenableFuture future2 = FluentFuture.from(future).withTimeout(kind.timeout.toNanos(), java.util.concurrent.TimeUnit.NANOSECONDS, BackgroundExecutor.scheduler);

        this.pendingFutures.put(kind, future2);

        GenerationCallback callback = new GenerationCallback(atomicInteger, i, consumer, 0);
        GenerationCallback callback2 = new GenerationCallback(atomicInteger, i, consumer2, 1);
        StateHolder2 value2state = new StateHolder2(callback, callback2, 14);
        // The listener runs on the thread that completes the future, or at once if it is already
        // done.
        future2.addListener(new PostTask(future2, value2state, 0), MoreExecutors.directExecutor());
    }

}
