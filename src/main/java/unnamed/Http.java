package unnamed;

import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Request;

/**
 * GET calls through the app's HTTP client with a given request header.
 */
public final class Http {

    public static Call newCall(String url, Map<String, String> headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null) builder.headers(Headers.of(headers));
        return DefaultHolder.getClient().newCall(builder.build());
    }
}
