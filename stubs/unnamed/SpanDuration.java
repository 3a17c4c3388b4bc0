/*
 * Stand-in for DanmakuFlameMaster's Duration (DanmakuFlameMaster is not served).
 */
package unnamed;

/** How long a comment stays on screen: a base value (ms) scaled by a factor. */
public final class SpanDuration {
    public long baseValue;
    public float factor = 1.0f;
    public long value;

    public SpanDuration(long baseValue) {
        this.baseValue = baseValue;
        this.value = baseValue;
    }
}
