package unnamed;

import androidx.media3.common.Player;

/**
 * The clock danmaku comments play along with: the playback position of the player they belong
 * to, read on each frame the danmaku view draws.
 */
public final class CommentHeader {
    public final Player source;

    public CommentHeader(Player source) {
        this.source = source;
    }

    /** The player's position in ms. */
    public long positionMs() {
        return source.getCurrentPosition();
    }

    /** Whether the player is advancing its position. */
    public boolean isPlaying() {
        return source.isPlaying();
    }
}
