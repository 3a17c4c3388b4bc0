/*
 * Shared HTTP and JSON helpers for CloudResolver implementations. Static helpers pull URLs and
 * strings out of parsed JSON, build form bodies, query pairs and browser-style headers that carry
 * the login cookie, and classify links by extension. The instance methods send GET or POST
 * requests through HttpClient's client and turn empty bodies into empty JSON objects. They pass
 * each attempt, successful or failed, to logRequest, which appends a redacted summary to
 * recentRequests.
 */
package unnamed;

import android.text.TextUtils;

import java.net.URLEncoder;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网盘解析器共用的 HTTP 与 JSON 工具方法。
 */
public abstract class NetworkHelper implements CloudResolver {

    public static String findUrl(Object value) {
        if (value == null) return "";
        if (value instanceof String) {
            String text = (String) value;
            return text.startsWith("http://") || text.startsWith("https://") ? text : "";
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String url = findUrl(object.opt(keys.next()));
                if (!TextUtils.isEmpty(url)) return url;
            }
            return "";
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                String url = findUrl(array.opt(i));
                if (!TextUtils.isEmpty(url)) return url;
            }
            return "";
        }
        return "";
    }

    /**
     * Keys are tried in the order given, and the first non-empty optString wins. A null object or
     * no match returns "".
     */
    public static String firstNonEmpty(JSONObject object, String... keys) {
        if (object == null) return "";
        for (String key : keys) {
            String value = object.optString(key);
            if (!TextUtils.isEmpty(value)) return value;
        }
        return "";
    }

    public static FormBody toFormBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        return builder.build();
    }

    /**
     * Always sets a fixed desktop User-Agent. Referer and Cookie are added only when non-empty,
     * and the cookie comes from ctx alone.
     */
    public static HashMap<String, String> buildHeaders(CloudProvider account, AuthContext ctx, String referer) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/125.0.0.0 Safari/537.36");
        if (!TextUtils.isEmpty(referer)) headers.put("Referer", referer);
        if (ctx != null) {
            String cookie = ctx.cookie;
            if (!TextUtils.isEmpty(cookie)) headers.put("Cookie", cookie);
        }
        return headers;
    }

    public static ArrayList<JSONObject> toJsonObjectList(JSONArray array) {
        ArrayList<JSONObject> list = new ArrayList<>();
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject value = array.optJSONObject(i);
            if (value != null) list.add(value);
        }
        return list;
    }

    /**
     * Only the value is URL-encoded, and a null value becomes "". For example, ("q", "a b") gives
     * "q=a+b", because URLEncoder turns a space into '+'.
     */
    public static String buildQueryParam(String key, String value) {
        return new StringBuilder(key).append("=").append(URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8)).toString();
    }

    /**
     * Throws CloudException when the context has no cookie; any cookie text passes.
     */
    public static void requireLogin(AuthContext ctx) throws CloudException {
        String cookie = ctx.cookie;
        if (TextUtils.isEmpty(cookie)) throw new CloudException("请先登录对应网盘", null);
    }

    /**
     * directUrl returns 2 without looking at the url. Otherwise the lowercased url must end with a
     * listed extension: "Movie.MP4" gives 1, "a.srt" gives 3, and "video.mp4?x=1" gives 4, because
     * the query follows the extension.
     */
    public static int detectMediaType(String url, boolean directUrl) {
        if (directUrl) return 2;
        String value = url == null ? "" : url.toLowerCase(Locale.US);
        if (value.matches(".*\\.(mp4|mkv|flv|ts|mov|webm|m4v|avi|rmvb|wmv|mpg|mpeg)$")) return 1;
        if (value.matches(".*\\.(srt|ass|ssa|vtt)$")) return 3;
        return 4;
    }

    /** 最近的请求诊断记录，最多保留 20 条。 */
    public final ValueHolder recentRequests = new ValueHolder(new ValueFactory(9), 0);

    /**
     * try-with-resources closes the response on both paths. A failure while executing or reading
     * the body is logged with code 0 and no response headers, then rethrown.
     */
    public final String fetchText(String url, String stage, HashMap<String, String> headers) throws IOException {
        long start = System.currentTimeMillis();
        try (Response response = HttpClient.getClient().newCall(new Request.Builder()
                .url(url).headers(Headers.of(headers)).build()).execute()) {
            String body = response.body() == null ? "" : response.body().string();
            logRequest(stage, "GET", url, headers, response.code(), response.headers(), body, System.currentTimeMillis() - start, null);
            return body;
        } catch (Exception e) {
            logRequest(stage, "GET", url, headers, 0, null, "", System.currentTimeMillis() - start, e);
            throw e;
        }
    }

    /**
     * A body that fails to parse as JSON throws JSONException here, after fetchText has already
     * logged the request as successful.
     */
    public final JSONObject fetchJsonWithStage(String url, String stage, HashMap<String, String> headers) throws IOException, JSONException {
        String text = fetchText(url, stage, headers);
        if (TextUtils.isEmpty(text)) return new JSONObject();
        return new JSONObject(text);
    }

    /**
     * Same as fetchJsonWithStage, but the log entry is recorded with an empty stage.
     */
    public final JSONObject fetchJson(String url, HashMap<String, String> headers) throws IOException, JSONException {
        String text = fetchText(url, "", headers);
        if (TextUtils.isEmpty(text)) return new JSONObject();
        return new JSONObject(text);
    }

    /**
     * Unlike the GET helpers, JSON parsing happens inside the try, so a parse error is also logged
     * as a failed request with code 0 before it is rethrown.
     */
    public final JSONObject postJson(String url, HashMap<String, String> headers, FormBody body, String stage) throws IOException, JSONException {
        long start = System.currentTimeMillis();
        try (Response response = HttpClient.getClient().newCall(new Request.Builder()
                .url(url).headers(Headers.of(headers)).post(body).build()).execute()) {
            String text = response.body() == null ? "" : response.body().string();
            logRequest(stage, "POST", url, headers, response.code(), response.headers(), text, System.currentTimeMillis() - start, null);
            return TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
        } catch (Exception e) {
            logRequest(stage, "POST", url, headers, 0, null, "", System.currentTimeMillis() - start, e);
            throw e;
        }
    }

    /** 记录脱敏后的 HTTP 诊断信息，只读取响应头 names，不读取响应头值。 */
    public final void logRequest(String stage, String method, String url, HashMap<String, String> requestHeaders,
            int responseCode, Headers responseHeaders, String body, long elapsedMs, Exception error) {
        // Everything is wrapped in one try, so a logging failure never reaches the request
        // methods.
        try {
            JSONObject item = new JSONObject();
            item.put("stage", stage);
            item.put("method", method);

            String requestUrl = "";
            try {
                HttpUrl parsed = HttpUrl.get(url);
                // Keeps only scheme, host and encoded path, which drops the port, query and
                // fragment. An unparseable url is recorded as "".
                requestUrl = parsed.scheme() + "://" + parsed.host() + parsed.encodedPath();
            } catch (Exception ignored) {
            }

            item.put("request_url", requestUrl);
            JSONArray requestNames = new JSONArray();
            for (String name : requestHeaders.keySet()) {
                requestNames.put(name == null ? "" : name);
            }
            item.put("request_header_names", requestNames);
            item.put("response_code", responseCode);
            JSONArray responseNames = new JSONArray();
            if (responseHeaders != null) {
                for (String name : responseHeaders.names()) responseNames.put(name);
            }
            item.put("response_header_names", responseNames);
            item.put("response_body_present", !TextUtils.isEmpty(body));
            item.put("response_body_length", body == null ? 0 : body.length());
            item.put("elapsed_ms", elapsedMs);
            if (error != null) {
                item.put("exception_class", error.getClass().getName());
                String message = error.getMessage();
                if (TextUtils.isEmpty(message)) {
                    message = "";
                } else {
                    // URLs become "[url]", and a listed word followed by an optional '=' and a
                    // value loses the value. For example, "bad token=abc123, retry" becomes "bad
                    // token=[redacted], retry". The result is then cut to 300 characters.
                    message = message.replaceAll("https?://\\S+", "[url]")
                            .replaceAll("(?i)(cookie|authorization|token|sign|password|pwd)=?[^\\s,;]+", "$1=[redacted]");
                    if (message.length() > 300) message = message.substring(0, 300);
                }
                item.put("message", message);
            }

            // Removes the oldest entries from the front until fewer than 20 remain, so after the
            // add at most the 20 newest are kept.
            List<JSONObject> records = (List<JSONObject>) recentRequests.get();
            while (records.size() >= 20) records.remove(0);
            records.add(item);
        } catch (Exception ignored) {
        }
    }
}
