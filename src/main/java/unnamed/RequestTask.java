package unnamed;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import okhttp3.Response;

/**
 * The pending answer of an HTTP call: completed with the response, or failed with the I/O error.
 */
public class RequestTask extends CompletableFuture<Response> {
    public void fail(IOException error) {
        completeExceptionally(error);
    }
}
