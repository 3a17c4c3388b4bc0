/*
 * Builds and sends the app's JSON requests to the backend with OkHttp. Each request goes to a URL
 * built by buildApiUrl from the configured backend. A bearer token from the stored account_token
 * is added when one exists, and the call runs synchronously. parseResponse then turns the body
 * into a JSONObject or hands the error to ApiErrors, and the response is closed on both success
 * and failure.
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

public abstract class ApiRequests {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");

    public static JSONObject buildLoginBody(String username, String password) throws JSONException {
        // Only the username is trimmed; the password is sent exactly as given. A null username
        // throws NullPointerException here.
        return new JSONObject().put("username", username.trim()).put("password", password).put("install_id", AppUtils.getOrCreateInstallId()).put("client", "mobile").put("app_version_name", "5.7.0").put("app_version_code", 570);
    }

    public static JSONObject fetchSync() throws IOException, JSONException {
        Request.Builder builder = new Request.Builder().url(buildApiUrl("/sync/"));
        String stringPreference = AppUtils.getStringPreference("account_token", "");
        // With no stored token, the request is sent without an Authorization header.
        if (!TextUtils.isEmpty(stringPreference)) {
            builder.addHeader("Authorization", "Bearer " + stringPreference);
        }

        Response response = DefaultHolder.getClient().newCall(builder.build()).execute();
        JSONObject result;
        try {
            result = parseResponse(response);
        } catch (Throwable th) {
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        response.close();
        return result;
    }

    public static JSONObject postJson(String str, JSONObject jSONObject, boolean withAuth) throws IOException, JSONException {
        Request.Builder builder = new Request.Builder().url(buildApiUrl(str)).post(RequestBody.create(jSONObject.toString(), JSON_MEDIA_TYPE));
        builder.addHeader("Content-Type", "application/json");
        String str2;
        // The token is read only when withAuth is true; with withAuth false, the request never
        // carries Authorization.
        if (withAuth && !TextUtils.isEmpty(str2 = AppUtils.getStringPreference("account_token", ""))) {
            builder.addHeader("Authorization", "Bearer " + str2);
        }

        Response response = DefaultHolder.getClient().newCall(builder.build()).execute();
        JSONObject result;
        try {
            result = parseResponse(response);
        } catch (Throwable th) {
            if (response != null) {
                try {
                    response.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
            }
            throw th;
        }
        response.close();
        return result;
    }

    public static JSONObject parseResponse(Response response) throws IOException, JSONException {
        String str;
        if (response.body() == null) {
            str = "";
        } else {
            str = response.body().string();
        }

        // An empty or missing body becomes an empty object. A non-empty body that is not valid
        // JSON throws JSONException here, before any error check.
        JSONObject jSONObject = TextUtils.isEmpty(str) ? new JSONObject() : new JSONObject(str);
        // A missing "ok" field counts as success, so a 2xx reply passes unless it sends "ok":
        // false. Example: a 200 with {"ok":false,"error":"bad"} passes "bad" to raise, and a 404
        // with body {} passes the raw body text "{}".
        if (response.isSuccessful() && jSONObject.optBoolean("ok", response.isSuccessful())) {
            return jSONObject;
        }
        ApiErrors.raise(jSONObject.optString("error", str));
        return null;
    }

    public static String buildApiUrl(String str) {
        StringBuilder builder = new StringBuilder();
        String backendUrl = AppSettings.getBackendUrl();
        if (backendUrl == null)
            backendUrl = "";
        else
            for (backendUrl = backendUrl.trim(); backendUrl.endsWith("/"); backendUrl = Strings.dropLast(1, 0, backendUrl)) ;

        if (!TextUtils.isEmpty(backendUrl)) {
            backendUrl = backendUrl.endsWith("/api/app") ? backendUrl : backendUrl.concat("/api/app");
        } else
            backendUrl = "";

        return Strings.concat(builder, backendUrl, str);
    }
}
