package unnamed;

import androidx.media3.session.SessionResult;

import com.google.common.util.concurrent.FutureCallback;

/**
 * Kind 1: a named marker object of a queue or channel (such as "CLOSED"), compared by identity.
 * Kind 0: the callback of a custom command sent to the playback session, which logs the command
 * when it fails or ends with a result other than success.
 */
public final class TaskMarker implements FutureCallback {
    public final String name;
    public final int kind;

    public TaskMarker(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof SessionResult && ((SessionResult) result).resultCode != SessionResult.RESULT_SUCCESS) {
            androidx.media3.common.util.Log.w("MediaController", "Custom command " + name + " failed with result "
                    + ((SessionResult) result).resultCode);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        androidx.media3.common.util.Log.w("MediaController", "Custom command " + name + " failed", t);
    }

    @Override
    public String toString() {
        return kind == 1 ? "<" + name + ">" : super.toString();
    }
}
