package unnamed;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.HashMap;

/**
 * A media browser service's book of connected clients: their links by client binder, and the
 * handler on the service's thread that client callbacks and binder deaths are handled on.
 */
public final class SessionHost {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final HashMap<IBinder, BinderDeathLink> connections = new HashMap<>();
}
