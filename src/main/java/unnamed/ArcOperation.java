package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One arc of a PathBuilder: the oval it lies on and its start and sweep angles (degrees).
 */
public final class ArcOperation {
    public final RectF oval;
    public float startAngle;
    public float sweepAngle;

    public ArcOperation(float left, float top, float right, float bottom) {
        this.oval = new RectF(left, top, right, bottom);
    }

    public void applyTo(Path path) {
        path.arcTo(this.oval, this.startAngle, this.sweepAngle, false);
    }
}
