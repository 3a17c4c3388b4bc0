/*
 * Stand-in for DanmakuFlameMaster's BaseDanmaku (DanmakuFlameMaster is not served).
 */
package unnamed;

/**
 * One danmaku comment: when it appears (time, ms of playback), its text, color, size (px) and
 * type (1 scrolls right to left, 6 left to right, 5 fixed at the top, 4 at the bottom), and its
 * layout on the view once shown: lane top, measured size, and when it was last drawn.
 */
public class CacheEntry {
    public long time;
    public String text = "";
    public int textColor = 0xFFFFFFFF;
    public float textSize = 25f;
    public int type = 1;

    public float top = -1f;
    public float paintWidth;
    public float paintHeight;
    public boolean shown;
    public boolean outside;
    public boolean live;
    public long lastUsed;
    /** The pre-drawn bitmap of the comment, while it has one. */
    public RefCounted cache;
    /** The settings generation the comment was last filtered under, and the settings' flags. */
    public int version;
    public ChangeFlags parent;
    public int attempts;
    /** Whether its cache is being built, and whether it has been measured. */
    public boolean loading;
    public boolean measured;
    /** Whether the filters dropped it. */
    public boolean filtered;

    public CacheEntry() {
    }

    public CacheEntry(long time, String text, int textColor, float textSize, int type) {
        this.time = time;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.type = type;
    }

    /** Whether the comment lies outside the time shown now (not yet due or already gone). */
    public boolean isOutside() {
        return outside;
    }

    public boolean isLive() {
        return live;
    }

    public long timestamp() {
        return time;
    }

    public int status() {
        return type;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return measured;
    }

    /** Whether nothing is left to do for it: dropped by the filters. */
    public boolean isComplete() {
        return filtered;
    }

    /** Measures the text at its size. */
    public void prepare() {
        if (!measured) {
            android.graphics.Paint paint = new android.graphics.Paint();
            paint.setTextSize(textSize);
            paintWidth = paint.measureText(text);
            paintHeight = paint.getFontSpacing();
            measured = true;
        }
    }

    /** Puts the comment at the given top in the displayer's view. */
    public void layout(DrawState ds, float top) {
        this.top = top;
        this.shown = true;
    }

    public boolean isShown() {
        return shown;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return top + paintHeight;
    }
}
