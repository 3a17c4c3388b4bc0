package unnamed;

import android.window.BackEvent;

/**
 * Copies the four back-gesture values out of the BackEvent once, at construction.
 */
public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // Fails with NullPointerException on a null event, before any field is set.
        backEvent.getClass();
        k7 api = k7.a;
        float x = api.d(backEvent);
        float y = api.e(backEvent);
        float progressValue = api.b(backEvent);
        int edge = api.c(backEvent);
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
