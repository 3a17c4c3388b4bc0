package unnamed;

import android.os.Binder;

import com.tornerix.android.tv.service.PlaybackService;

/**
 * The in-process binder a player screen gets from PlaybackService: it hands over the service.
 */
public final class PlaybackBinder extends Binder {
    public final PlaybackService service;

    public PlaybackBinder(PlaybackService service) {
        this.service = service;
    }
}
