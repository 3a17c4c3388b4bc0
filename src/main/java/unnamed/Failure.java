package unnamed;

import kotlinx.coroutines.CompletedExceptionally;

/** A coroutine result that completed with an exception. */
public final class Failure extends CompletedExceptionally {
    public final Throwable exception;

    public Failure(Throwable exception, boolean handled) {
        super(exception, handled);
        this.exception = exception;
    }
}
