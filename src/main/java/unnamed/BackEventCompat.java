/*
 * Copies the touch position, progress and swipe edge of a platform back gesture into public final
 * fields, so the values can still be read after construction.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // Dereferences the argument first, so a null event throws NullPointerException before any
        // field is assigned.
        backEvent.getClass();
        float x = backEvent.getTouchX();
        float y = backEvent.getTouchY();
        float progressValue = backEvent.getProgress();
        int edge = backEvent.getSwipeEdge();
        this.touchX = x;
        this.touchY = y;
        this.progress = progressValue;
        this.swipeEdge = edge;
    }

    @Override
    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }
}
