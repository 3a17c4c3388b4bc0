/*
 * Static pass-throughs to EdgeEffect calls that exist only from API 31, so callers must check the
 * API level first.
 */
package unnamed;

import android.widget.EdgeEffect;

/** EdgeEffect calls added in API 31. */
public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    /**
     * Returns the pull distance the effect consumed, which may be less than deltaDistance.
     */
    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }
}
