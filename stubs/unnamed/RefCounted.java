/*
 * Stand-in for DanmakuFlameMaster's DrawingCache (DanmakuFlameMaster is not served).
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * A comment's pre-drawn bitmap (current), shared by reference count; size is its byte size.
 * Caches are pooled: inPool and next link it into a pool of free caches.
 */
public final class RefCounted {
    public int referenceCount;
    public int size;
    public Bitmap bitmap;
    public boolean inPool;
    public RefCounted next;

    public RefCounted(int referenceCount) {
        this.referenceCount = referenceCount;
    }

    /** The cached bitmap, or null once destroyed. */
    public Bitmap current() {
        return bitmap;
    }

    public synchronized boolean hasReferences() {
        return referenceCount > 0;
    }

    /** Frees the bitmap. */
    public void destroy() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        size = 0;
        referenceCount = 0;
    }
}
