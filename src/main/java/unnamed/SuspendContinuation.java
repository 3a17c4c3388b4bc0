package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation used to re-enter SuspendingCall.execute with the stored result.
 */
public final class SuspendContinuation extends ContinuationImpl {

    /**
     * Spilled int state used by the suspending call
     */
    public int spilledInt;

    /**
     * The field for the spilled `result` variable in `invokeSuspend`
     */
    public Object result;

    /**
     * The field for state machine
     */
    public int label;

    /**
     * The variable for the captured value of this
     */
    public final SuspendingCall outer;

    public SuspendContinuation(SuspendingCall outer, ContinuationImpl continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this as a resumption, so execute can reuse this object
        // instead of making a new one. The low bits still hold the state.
        this.label |= Integer.MIN_VALUE;
        return outer.execute(null, null, this);
    }
}
