package unnamed;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Future helpers of the media session copies (guava Futures).
 */
public final class FutureHelper {

    private FutureHelper() {
    }

    /** The value of a done future; its failure as an ExecutionException. */
    public static Object getResult(Future future) throws ExecutionException {
        return Futures.getDone(future);
    }

    /** A future already done with the value. */
    public static ListenableFuture immediate(Object value) {
        return Futures.immediateFuture(value);
    }
}
