package unnamed;

import java.lang.ref.WeakReference;

/**
 * Watches the device's network type (media3's NetworkTypeObserver state): the listener (a
 * MeterListener, held weakly) and the monitor that tells the current type.
 */
public final class NetworkTypeObserver {
    public WeakReference<Object> listenerRef = new WeakReference<>(null);
    public Monitor monitor;

    /** Tells the current network type (media3 C.NETWORK_TYPE_*). */
    public interface Monitor {
        int getNetworkType();
    }
}
