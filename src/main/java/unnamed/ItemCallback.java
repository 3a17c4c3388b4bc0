package unnamed;

import android.os.RemoteException;

/** A call a controller queues for its session, made once the session's binder is at hand. */
public interface ItemCallback {
    void notifyClient(RemoteListener session, int sequence) throws RemoteException;
}
