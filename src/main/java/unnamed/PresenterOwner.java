package unnamed;

import androidx.media3.common.Rating;

/** A rating a controller sent (model) and the player it is applied to once that is known. */
public final class PresenterOwner {
    public final Rating model;
    public VolumeTarget player;

    public PresenterOwner(Rating model) {
        this.model = model;
    }

    public void updatePlayer(VolumeTarget player) {
        this.player = player;
    }

    /** Whether the action is one the media library always accepts without the session's grant. */
    public static boolean isKnownAction(String action) {
        return action != null && action.startsWith("androidx.media3.session.");
    }
}
