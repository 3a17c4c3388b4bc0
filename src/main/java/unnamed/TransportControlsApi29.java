package unnamed;

import android.media.session.MediaController;

/** The transport controls of API 29 and later. */
public class TransportControlsApi29 extends TransportControlsCompat {
    public TransportControlsApi29(MediaController.TransportControls controls) {
        super(controls);
    }
}
