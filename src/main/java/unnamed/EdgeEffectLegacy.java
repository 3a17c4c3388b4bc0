/*
 * Static pass-through to EdgeEffect.onPull with displacement, which returns nothing, for API
 * levels below 31.
 */
package unnamed;

import android.widget.EdgeEffect;

/** The EdgeEffect pull of API 21-30. */
public final class EdgeEffectLegacy {
    private EdgeEffectLegacy() {
    }

    public static void onPull(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        edgeEffect.onPull(deltaDistance, displacement);
    }
}
