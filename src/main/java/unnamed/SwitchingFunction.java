/*
 * Serves two roles chosen by mode. Mode 0 maps a MediaItemsWithStartPosition through
 * PlayerSession.mapResult with the stored LibraryParams. Any other mode treats its input as a
 * Throwable, logs it and returns an error LibraryResult with code -1. As a Resolver it passes the
 * controller and those params to PlayerSession.execute, ignoring the int argument.
 */
package unnamed;

import android.os.Bundle;
import android.os.SystemClock;

import com.google.common.base.Function;

public final class SwitchingFunction implements Function, Resolver {
    public final int mode;

    public SwitchingFunction(androidx.media3.session.MediaLibraryService.LibraryParams sessionImpl, int mode) {
        this.mode = mode;
        this.owner = sessionImpl;
    }

    public final androidx.media3.session.MediaLibraryService.LibraryParams owner;

    @Override
    public Object apply(Object object) {
        switch (mode) {
            case 0: {
                androidx.media3.session.MediaSession.MediaItemsWithStartPosition result = (androidx.media3.session.MediaSession.MediaItemsWithStartPosition) object;
                return PlayerSession.mapResult(owner, result);
            }
            default: {
                // A non-null input that is not a Throwable makes this cast throw
                // ClassCastException.
                androidx.media3.common.util.Log.e("MediaSessionImpl", "Failed fetching recent media item at boot time.", (Throwable) object);
                return androidx.media3.session.LibraryResult.ofError(new androidx.media3.session.SessionError(-1, "no error message provided",
                        Bundle.EMPTY), owner);
            }
        }
    }

    @Override
    public Object resolve(PlayerSession playerSession, androidx.media3.session.MediaSession.ControllerInfo remoteSessionTask, int i) {
        return playerSession.execute(remoteSessionTask, owner);
    }
}
