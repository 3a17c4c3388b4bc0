package unnamed;

import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Short ways to the app's shared OkHttp client (DefaultHolder): the client and a GET call with headers. */
public final class HttpClient {

    private HttpClient() {
    }

    public static OkHttpClient client() {
        return DefaultHolder.getClient();
    }

    public static OkHttpClient getClient() {
        return DefaultHolder.getClient();
    }

    /** A GET call of url with headers, not yet run. */
    public static Call get(String url, Map<String, String> headers) {
        Request.Builder request = new Request.Builder().url(url);
        for (Map.Entry<String, String> header : headers.entrySet()) request.addHeader(header.getKey(), header.getValue());
        return client().newCall(request.build());
    }
}
