package unnamed;

import android.webkit.ValueCallback;

import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

import org.json.JSONArray;

/**
 * Receives the storage dump script's result, which WebView hands over as a JSON value, and passes
 * the plain text on; nothing is passed once the screen is gone.
 */
public final class ScriptResultCallback implements ValueCallback<String> {
    public final CloudLoginActivity activity;
    public final ValueCallback<String> next;

    public ScriptResultCallback(CloudLoginActivity activity, ValueCallback<String> next) {
        this.activity = activity;
        this.next = next;
    }

    /**
     * A JSON string literal is unquoted and unescaped; null, "null" or anything else gives "".
     */
    @Override
    public void onReceiveValue(String value) {
        if (activity.destroyed) return;
        String text = "";
        try {
            if (value != null && value.startsWith("\"")) text = new JSONArray("[" + value + "]").optString(0);
        } catch (Exception ignored) {
        }
        next.onReceiveValue(text);
    }
}
