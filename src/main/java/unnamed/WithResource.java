/*
 * A coroutine body that opens the owner's session named by name, runs block with it and closes the
 * session whether block returns or throws. create copies the captured values onto a new
 * continuation, and invoke builds such a copy and runs it at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class WithResource extends SuspendLambda implements Function1<Object, Object> {

    public final SessionOwner owner;
    public final String name;
    public final Function1 block;

    public WithResource(SessionOwner owner, String name, Function1 block, Continuation continuation) {
        super(1, continuation);
        this.owner = owner;
        this.name = name;
        this.block = block;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new WithResource(this.owner, this.name, this.block, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((WithResource) create((Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the value the coroutine resumed with is a failure.
        ResultKt.throwOnFailure(obj);
        Database acquire = this.owner.sessions.open(this.name);
        Function1 block = this.block;
        Object result;
        try {
            result = block.invoke(acquire);
        } catch (Throwable e) {
            // The thrown exception is passed to closeFinally along with the session and then
            // rethrown. On success, closeFinally gets null and block's result is returned.
            CloseHelper.closeFinally(acquire, e);
            throw e;
        }
        CloseHelper.closeFinally(acquire, null);
        return result;
    }
}
