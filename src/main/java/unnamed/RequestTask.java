package unnamed;

import java.io.IOException;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import okhttp3.Response;

/** The outcome of an HTTP call made asynchronously: completed with the response or failed. */
public final class RequestTask {
    public final CompletableFuture<Response> future = new CompletableFuture<>();

    public void complete(Response response) {
        future.complete(response);
    }

    public void fail(IOException error) {
        future.completeExceptionally(error);
    }

    /** Waits for the call; an IOException of the call is thrown as such. */
    public Response await() throws IOException, InterruptedException {
        try {
            return future.get();
        } catch (ExecutionException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            throw new IOException(e.getCause());
        }
    }
}
