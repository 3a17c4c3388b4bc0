/*
 * Resumes a wrapped continuation based on an int decision flag changed only by compare-and-set. If
 * the flag is still 0, resuming sets it to 2 and returns without dispatching. If it is 1, the
 * result is recovered and dispatched to the intercepted delegate. Any other value reports "Already
 * resumed".
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class ResumeOnceContinuation extends ContinuationBase {
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(ResumeOnceContinuation.class, "_decision$volatile");
    /**
     * Starts at 0 and is read and written only through decisionUpdater.
     */
    private volatile int _decision$volatile = 0;

    public ResumeOnceContinuation(CoroutineContext coroutineContext, Continuation continuation) {
        super(coroutineContext, continuation);
    }

    @Override
    public final void resumeWith(Object obj) {
        tryResume(obj);
    }

    @Override
    public final void tryResume(Object obj) {
        AtomicIntegerFieldUpdater atomicIntegerFieldUpdater;
        // The loop repeats only when the compare-and-set loses a race, for example when another
        // thread changes 0 to 1 between the read and the set. The next pass then takes the
        // dispatch branch.
        do {
            atomicIntegerFieldUpdater = decisionUpdater;
            int i = atomicIntegerFieldUpdater.get(this);
            if (i != 0) {
                if (i == 1) {
                    // The delegate's interceptor is looked up here, and the result goes through
                    // resumeCancellableWith instead of a direct resume call.
                    Continuation continuation = IntrinsicsKt.intercepted(this.delegate);
                    DispatchedContinuationKt.resumeCancellableWith(continuation, CompletionStateKt.recoverResult(obj, this.delegate), null);
                    return;
                }
                Checks.fail("Already resumed");
                return;
            }
        } while (!atomicIntegerFieldUpdater.compareAndSet(this, 0, 2));
    }
}
