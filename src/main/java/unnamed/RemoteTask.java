package unnamed;

import android.os.RemoteException;

/** A call a media controller makes on its session over the binder, with a sequence number. */
public interface RemoteTask {
    void sendState(RemoteSession session, int sequence) throws RemoteException;
}
