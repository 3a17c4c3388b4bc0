package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of a session's application thread.
 */
public final class SessionHandler extends Handler {

    public SessionHandler(Looper looper) {
        super(looper);
    }
}
