package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * Work run with a session future once it is done.
 */
public interface ResultConsumer {
    void accept(ListenableFuture future) throws Exception;
}
