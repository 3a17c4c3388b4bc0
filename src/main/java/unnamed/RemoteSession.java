package unnamed;

import android.os.RemoteException;

import androidx.media3.common.Player;

/** The session end of a controller's binder: takes the player commands the controller asks for. */
public interface RemoteSession {
    void updateState(int sequence, Player.Commands commands) throws RemoteException;
}
