/*
 * Computes a level over time from start and sustain timestamps; only levelAt reads the fields,
 * which callers set directly.
 */
package unnamed;

import androidx.core.math.MathUtils;

public final class Envelope {
    public int fadeDuration;
    public int attackDuration;
    public long startTime;
    public float startLevel;
    public int releaseDuration;
    public float endLevel;
    public long endTime;
    public long sustainStart;
    public float sustainLevel;

    public final float levelAt(long now) {
        if (now < startTime) return 0f;
        if (sustainStart >= 0 && now >= sustainStart) {
            long t = now - sustainStart;
            float ramp = MathUtils.clamp(((float)t) / releaseDuration, 0f, 1f);
            // Rises from 1 - sustainLevel to 1 over releaseDuration, so a sustainLevel of 0.3 goes
            // from 0.7 to 1; a negative sustainStart skips this branch entirely.
            return sustainLevel * ramp + (1f - sustainLevel);
        }
        long t = now - startTime;
        // Before sustain the level fades in linearly but tops out at 0.5 once fadeDuration has
        // passed.
        float ramp = MathUtils.clamp(((float)t) / fadeDuration, 0f, 1f);
        return ramp * 0.5f;
    }
}
