/*
 * Wraps a platform DisplayCutout so that equality, hashing and printing all follow the wrapped
 * cutout.
 */
package unnamed;

import android.view.DisplayCutout;

public final class DisplayCutoutCompat {
    public final DisplayCutout cutout;

    public DisplayCutoutCompat(DisplayCutout displayCutout) {
        this.cutout = displayCutout;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Equality needs exactly this class, not a subclass, plus equal wrapped cutouts.
        return o != null && DisplayCutoutCompat.class == o.getClass()
                && this.cutout.equals(((DisplayCutoutCompat) o).cutout);
    }

    @Override
    public final int hashCode() {
        return this.cutout.hashCode();
    }

    @Override
    public final String toString() {
        return "DisplayCutoutCompat{" + this.cutout + "}";
    }
}
