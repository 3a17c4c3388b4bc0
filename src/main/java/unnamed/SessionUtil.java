package unnamed;

import androidx.media3.common.Player;
import androidx.media3.session.MediaSession;

/** Helpers of the media session copies. */
public final class SessionUtil {
    private SessionUtil() {
    }

    /**
     * Sets the items on the player: from the given start item and position, or (start index
     * unset) from the default position with the position reset.
     */
    public static void applyItems(Player player, MediaSession.MediaItemsWithStartPosition items) {
        if (items.startIndex == androidx.media3.common.C.INDEX_UNSET) {
            player.setMediaItems(items.mediaItems, true);
        } else {
            player.setMediaItems(items.mediaItems, items.startIndex, items.startPositionMs);
        }
    }
}
