package unnamed;

import android.os.Binder;

/**
 * Carries a connection reply inside a bundle to a controller of the same process.
 */
public final class ConnectionBinder extends Binder {
    public final ConnectionBundle reply;

    public ConnectionBinder(ConnectionBundle reply) {
        this.reply = reply;
    }
}
