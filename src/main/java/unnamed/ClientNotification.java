/*
 * Sends a session command, as a bundle, and its extras to one client callback, using the owner's
 * controller stub and the index passed in.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

public final class ClientNotification implements ItemCallback {

    public final int mode;
    public final MediaSessionImpl owner;
    public final androidx.media3.session.SessionCommand session;
    public final Bundle extras;

    public ClientNotification(final MediaSessionImpl owner, final androidx.media3.session.SessionCommand session, final Bundle extras, final int mode) {
        this.mode = mode;
        this.owner = owner;
        this.session = session;
        this.extras = extras;
    }

    @Override
    public final void notifyClient(final RemoteListener callback, final int n) throws RemoteException {
        // Mode 0 uses sendRequest; every other mode uses sendRequestFlagged with the flag false.
        switch (this.mode) {
            case 0: {
                callback.sendRequest(this.owner.controllerStub, n, this.session.toBundle(), this.extras);
                break;
            }
            default: {
                callback.sendRequestFlagged(this.owner.controllerStub, n, this.session.toBundle(), this.extras, false);
                break;
            }
        }
    }
}
