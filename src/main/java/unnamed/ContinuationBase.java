package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation of a scoped block run under its own context: a result it receives is handed on to
 * the waiting caller's continuation, delegate.
 */
public class ContinuationBase implements Continuation {
    public final CoroutineContext context;
    public final Continuation delegate;

    public ContinuationBase(CoroutineContext context, Continuation delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        tryResume(result);
    }

    public void tryResume(Object result) {
        delegate.resumeWith(result);
    }

    /**
     * Completes this scope with a result its block returned directly: with no children to wait
     * for, the completed state is the result itself (BitMath.resumeCoroutine unwraps it).
     */
    public Object processResult(Object result) {
        return result;
    }
}
