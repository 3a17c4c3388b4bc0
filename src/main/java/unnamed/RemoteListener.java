package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.media3.session.IMediaController;

/**
 * A session's binder as a controller's queued calls reach it: set the media item (resetting the
 * position or not), or send a custom command, optionally asking for progress updates (flag).
 */
public interface RemoteListener {
    void onStateChanged(IMediaController caller, int sequence, Bundle mediaItem, boolean resetPosition) throws RemoteException;

    void onStateUpdated(IMediaController caller, int sequence, Bundle mediaItem) throws RemoteException;

    void sendRequest(IMediaController caller, int sequence, Bundle command, Bundle args) throws RemoteException;

    void sendRequestFlagged(IMediaController caller, int sequence, Bundle command, Bundle args, boolean progressUpdates) throws RemoteException;
}
