/*
 * Supplies a fixed corner size that is clamped for each set of bounds to between zero and half the
 * shorter side, so a rounded corner never grows past a half-circle.
 */
package unnamed;

import androidx.core.math.MathUtils;
import android.graphics.RectF;

import java.util.Arrays;
import com.google.android.material.shape.CornerSize;

public final class CappedCornerSize implements CornerSize {

  public final float cornerSize;

  public CappedCornerSize(float cornerSize) {
    this.cornerSize = cornerSize;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // For a 100 by 40 rect the cap is 20, so a size of 30 gives 20 and a size of -5 gives 0.
    float bound = Math.min(bounds.width() / 2f, bounds.height() / 2f);
    return MathUtils.clamp(cornerSize,
        0,
        bound);
  }
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CappedCornerSize)) {
      return false;
    }

    CappedCornerSize that = (CappedCornerSize) o;

    return this.cornerSize == that.cornerSize;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(
        new Object[] {
          this.cornerSize
        });
  }
}
