package unnamed;

import androidx.media3.common.FlagSet;

/**
 * One listener registered with a {@link ListenerDispatcher}: the event codes delivered to it since
 * its last iteration-finished call, whether such a call is pending, and whether it was released.
 */
public final class ListenerHolder {
    public final Object listener;
    public FlagSet.Builder flagsBuilder = new FlagSet.Builder();
    public boolean pending;
    public boolean released;

    public ListenerHolder(Object listener) {
        this.listener = listener;
    }
}
