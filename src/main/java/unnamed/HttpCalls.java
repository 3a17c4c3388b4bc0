package unnamed;

import okhttp3.Call;
import okhttp3.Dispatcher;

/** Cancels the app's HTTP requests by the tag they were built with (queued and running ones). */
public final class HttpCalls {
    private HttpCalls() {
    }

    public static void cancel(Object tag) {
        Dispatcher dispatcher = DefaultHolder.getClient().dispatcher();
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
