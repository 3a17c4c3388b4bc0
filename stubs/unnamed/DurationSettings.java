/*
 * Stand-in for DanmakuFlameMaster's DanmakuFactory (DanmakuFlameMaster is not served).
 */
package unnamed;

/**
 * Screen time of the comments: scrolling comments take between minDuration and maxDuration (ms)
 * to cross the view, scaled for wide views; fixed (top/bottom) comments show for minDuration.
 */
public final class DurationSettings {
    public int currentWidth;
    public int currentHeight;
    public Object display;
    public float scale = 1.0f;
    public long minDuration = 3800L;
    public long maxDuration = 4000L;
    public SpanDuration scrollSpan;
    public SpanDuration fixedSpan;

    /**
     * Sizes the spans for a view of the given width: the scroll time grows with the width
     * (3800 ms at 682 px, at most maxDuration), scaled by the scroll span's factor.
     */
    public void applySpans() {
        long base = Math.min(maxDuration, Math.max(minDuration, (long) (minDuration * scale * Math.max(1, currentWidth) / 682f)));
        if (scrollSpan == null) {
            scrollSpan = new SpanDuration(base);
        }
        scrollSpan.baseValue = base;
        scrollSpan.value = (long) (base * scrollSpan.factor);
        if (fixedSpan == null) {
            fixedSpan = new SpanDuration(minDuration);
        }
    }

    /** How long a comment of the given type stays on screen. */
    public long durationOf(int type) {
        if (type == 4 || type == 5) {
            return fixedSpan != null ? fixedSpan.value : minDuration;
        }
        return scrollSpan != null ? scrollSpan.value : maxDuration;
    }
}
