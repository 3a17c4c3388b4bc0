/*
 * An ExecutionException that carries only a message and no cause.
 */
package unnamed;

import java.util.concurrent.ExecutionException;

public final class FutureExecutionException extends ExecutionException {
    public FutureExecutionException(String msg) {
        super(msg);
    }
}
