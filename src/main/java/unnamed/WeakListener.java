package unnamed;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;

/**
 * A listener of the network-type observer, held weakly, with the executor it is told on.
 */
public final class WeakListener {
    public final WeakReference ref;
    public final Executor executor;

    public WeakListener(Object listener, Executor executor) {
        this.ref = new WeakReference(listener);
        this.executor = executor;
    }
}
