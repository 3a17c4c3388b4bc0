/*
 * Stand-in for a cache build request of DanmakuFlameMaster's CacheManager (not served).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/** Draws a comment's text into its cache bitmap (once), with the given priority. */
public final class BuildTask implements Runnable {
    public final int kind;
    public final CacheEntry entry;
    public final boolean force;
    public final int priority;

    public BuildTask(int kind, CacheEntry entry, boolean force, int priority) {
        this.kind = kind;
        this.entry = entry;
        this.force = force;
        this.priority = priority;
    }

    @Override
    public void run() {
        if (entry.cache != null && entry.cache.current() != null && !force) {
            return;
        }
        entry.loading = true;
        entry.prepare();
        int width = Math.max(1, (int) Math.ceil(entry.paintWidth));
        int height = Math.max(1, (int) Math.ceil(entry.paintHeight));
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(entry.textSize);
        paint.setColor(entry.textColor);
        new Canvas(bitmap).drawText(entry.text, 0, -paint.ascent(), paint);
        RefCounted cache = new RefCounted(1);
        cache.bitmap = bitmap;
        cache.size = bitmap.getByteCount();
        entry.cache = cache;
        entry.loading = false;
    }
}
