package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

/**
 * Sends a session's connection reply to a controller.
 */
public interface ResultSender {
    void onConnected(int sequence, Bundle reply) throws RemoteException;

    /** Tells the controller it is not connected (after a failed or refused connection). */
    default void onDisconnected() {
    }
}
