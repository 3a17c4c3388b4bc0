package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/**
 * Maps a future's value as soon as it is done (guava Futures.transform, on the finishing thread).
 */
public final class FutureTransforms {

    private FutureTransforms() {
    }

    public static ListenableFuture transform(ListenableFuture future, Function function) {
        return Futures.transform(future, function, MoreExecutors.directExecutor());
    }
}
