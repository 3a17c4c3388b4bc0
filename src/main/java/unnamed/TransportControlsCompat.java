package unnamed;

import android.media.session.MediaController;

/** Transport controls (play, pause, seek ...) of a media controller. */
public class TransportControlsCompat {
    public final MediaController.TransportControls controls;

    public TransportControlsCompat(MediaController.TransportControls controls) {
        this.controls = controls;
    }
}
