/*
 * Stand-in for DanmakuFlameMaster's DanmakuContext (DanmakuFlameMaster is not served).
 */
package unnamed;

/**
 * The settings a DanmakuView draws with: opacity, text scale, lane margin, scroll speed, the
 * displayer's paint style, filters (lane limits), screen times, the clock that times the comments
 * (header) and the generation flags. notifyChanged tells the view a setting changed.
 */
public final class DanmakuSettings {
    public int alpha = 255;
    public float textScale = 1.0f;
    public int margin;
    public float scrollSpeed = 1.0f;
    public boolean countsLimited;
    public DrawState displayer;
    public ChangeFlags flags = new ChangeFlags();
    public FilterRegistry filters = new FilterRegistry();
    public DurationSettings durations = new DurationSettings();
    public DrawPolicy policy = DrawPolicy.DEFAULT;
    public CommentHeader header;
    /** Run on every setting change; the view that draws with these settings sets it. */
    public Runnable changeListener;

    /** A setting (code) changed to value: bumps the change flags and tells the view. */
    public void notifyChanged(int code, Object value) {
        flags.update();
        Runnable listener = changeListener;
        if (listener != null) {
            listener.run();
        }
    }
}
