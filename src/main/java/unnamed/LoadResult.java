package unnamed;

import android.graphics.Typeface;

/**
 * Outcome of a font load: the typeface, or null with a failure code (-3 when loading threw).
 */
public final class LoadResult {
    public final Typeface typeface;
    public final int result;

    public LoadResult(int result) {
        this.typeface = null;
        this.result = result;
    }

    public LoadResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }
}
