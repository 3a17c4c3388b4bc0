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
    public long lastUsed;

    public CacheEntry() {
    }

    public CacheEntry(long time, String text, int textColor, float textSize, int type) {
        this.time = time;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.type = type;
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
