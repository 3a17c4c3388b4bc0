/*
 * Wraps one video size as a ListenerSet event, so the same size can be handed to each listener the
 * set holds.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.ListenerSet;

/**
 * Tells a player listener the new video size.
 */
public final class EventInvoker implements ListenerSet.Event<Player.Listener> {
    public final VideoSize size;

    public EventInvoker(VideoSize size) {
        this.size = size;
    }

    @Override
    public void invoke(Player.Listener listener) {
        listener.onVideoSizeChanged(size);
    }
}
