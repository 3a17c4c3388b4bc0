package unnamed;

import androidx.media3.common.Timeline;

/**
 * A playlist's timeline made of its items' timelines, one per item in playlist order.
 */
public abstract class PlaylistTimeline extends BaseTimeline {
    public Timeline[] timelines;
}
