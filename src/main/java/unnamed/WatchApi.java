/*
 * Builds JSON payloads for watch-session calls and posts them synchronously to the configured
 * backend. commonParams supplies the fields every request carries, buildCreateBody adds the media
 * and clamped playback values and sends them to the create path, and postWatch resolves the URL,
 * adds the account token when asked and turns the reply into a JSONObject or an exception.
 */
package unnamed;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class WatchApi {
    public static final MediaType jsonMediaType =
            MediaType.get("application/json; charset=utf-8");

    public static JSONObject commonParams() throws JSONException {
        JSONObject p = new JSONObject();
        p.put("install_id", AppUtils.getOrCreateInstallId());
        p.put("client", "mobile");
        p.put("watch_protocol", 2);
        p.put("app_version_code", 570);
        return p;
    }

    public static JSONObject buildCreateBody(MediaSecret media, long positionMs, long durationMs,
            float speed, boolean allowSourceShare) throws JSONException, IOException {
        JSONObject p = commonParams();
        p.put("media", (JSONObject) media.first);
        p.put("allow_source_share", allowSourceShare);
        p.put("playback_state", "paused");
        // Negative position or duration becomes 0 and speed is clamped to 0.25 to 4, so 8 is sent
        // as 4 and 0.1 as 0.25; the method returns the server reply, not just the body.
        p.put("position_ms", Math.max(0L, positionMs));
        p.put("duration_ms", Math.max(0L, durationMs));
        p.put("speed", Math.max(0.25f, Math.min(4f, speed)));
        return postWatch("/create/", p, true);
    }

    public static JSONObject postWatch(String path, JSONObject payload,
            boolean auth) throws JSONException, IOException {
        String backendUrl = AppSettings.getBackendUrl();
        String root;
        if (backendUrl == null) {
            root = "";
        } else {
            root = AppSettings.getBackendUrl().trim();
        }
        // Trailing slashes are removed one at a time so the prefix test below sees the bare root.
        while (root.endsWith("/")) {
            root = Strings.dropLast(1, 0, root);
        }
        // The configured root may already end with the app API prefix.
        Request.Builder b = new Request.Builder()
                .url(root.concat(root.endsWith("/api/app") ? "/watch" : "/api/app/watch") + path)
                .post(RequestBody.create(payload.toString(), jsonMediaType))
                .header("Content-Type", "application/json");
        // The header is added only when auth is requested and a non-empty account token is stored.
        if (auth && !TextUtils.isEmpty(AppUtils.getStringPreference("account_token", ""))) {
            b.header("Authorization", "Bearer " + AppUtils.getStringPreference("account_token", ""));
        }
        try (Response r = DefaultHolder.getClient().newCall(b.build()).execute()) {
            String text = r.body() == null ? "" : r.body().string();
            JSONObject json = TextUtils.isEmpty(text) ? new JSONObject() : new JSONObject(text);
            // A missing ok field defaults to the HTTP result, so a 2xx reply without ok counts as
            // success; the error message is the error field or else the raw body.
            if (!r.isSuccessful() || !json.optBoolean("ok", r.isSuccessful())) {
                throw new IllegalStateException(json.optString("error", text));
            }
            return json;
        }
    }
}
