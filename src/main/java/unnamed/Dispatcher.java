package unnamed;

import java.util.Objects;
import java.util.function.BiConsumer;

/**
 * A state kept on a background thread and mirrored on the listener's thread: state is the
 * background copy, and dispatch delivers a new value to the listener's side, telling the listener
 * (old, new) when it changed. pendingCount counts updates still on their way.
 */
public class Dispatcher {
    public Object state;
    public Object shownState;
    public int pendingCount;
    public Object messageHandler;
    public BiConsumer listener;

    public void dispatch(Object newState) {
        Object oldState = shownState;
        shownState = newState;
        if (listener != null && !Objects.equals(oldState, newState)) listener.accept(oldState, newState);
    }
}
