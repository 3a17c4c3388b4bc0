package unnamed;

import android.os.RemoteException;
import android.support.v4.media.session.PlaybackStateCompat;

/** The extra binder of a media session, asked for its playback state directly. */
public interface SessionBinder {
    PlaybackStateCompat getPlaybackState() throws RemoteException;
}
