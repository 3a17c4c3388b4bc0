package unnamed;

import androidx.core.graphics.ColorUtils;

/**
 * Colour helper of the room danmaku view.
 */
public final class ColorUtil {

    private ColorUtil() {
    }

    /** The colour with its alpha replaced, e.g. alpha 224 makes it about 88 % opaque. */
    public static int withAlpha(int color, int alpha) {
        return ColorUtils.setAlphaComponent(color, alpha);
    }
}
