package unnamed;

import com.google.common.base.Function;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

/** Future helpers: transform maps a future's value on the completing thread. */
public final class FutureUtils {
    private FutureUtils() {
    }

    public static ListenableFuture transform(ListenableFuture future, Function function) {
        return Futures.transform(future, function, MoreExecutors.directExecutor());
    }
}
