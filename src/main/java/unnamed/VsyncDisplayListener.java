/*
 * Abstract base that keeps a Choreographer and a DisplayManager for subclasses, plus two volatile
 * timestamps that other threads can read. Subclasses supply startUpdates and stopUpdates, while
 * display added and removed events are ignored.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.view.Choreographer;

public abstract class VsyncDisplayListener implements DisplayManager.DisplayListener {

    public final DisplayManager displayManager;

    public final Choreographer choreographer;

    public volatile long lastVsyncNanos;

    public volatile long lastFrameNanos;

    public VsyncDisplayListener(Choreographer choreographer, DisplayManager displayManager) {
        this.choreographer = choreographer;
        this.displayManager = displayManager;
        // Both timestamps start at Long.MIN_VALUE + 1 until a value is recorded.
        this.lastVsyncNanos = -9223372036854775807L;
        this.lastFrameNanos = -9223372036854775807L;
    }

    public abstract void startUpdates();

    public abstract void stopUpdates();

    @Override
    public final void onDisplayAdded(int i) {
    }

    @Override
    public final void onDisplayRemoved(int i) {
    }
}
