/*
 * Keeps the suspended state of SuspendCaller.request between resumptions. invokeSuspend saves the
 * result, sets the sign bit of label to mark a resumed call, and re-enters request with this
 * continuation.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;

public final class CallContinuation extends ContinuationImpl {

    public final SuspendCaller owner;
    public Object result;

    public int label;

    public String tag;

    public ContinuationLink continuation;

    public Function1 block;

    public CallContinuation(SuspendCaller owner, ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    public Object invokeSuspend(Object $result) {
        this.result = $result;
        label |= Integer.MIN_VALUE;
        return owner.request(null, null, this);
    }
}
