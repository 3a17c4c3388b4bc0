package unnamed;

import android.graphics.Path;

import java.util.ArrayList;

/**
 * A corner's outline as a shape builds it: start and end points, the arcs drawn, their shadows and
 * the angle the shadow has reached.
 */
public final class PathBuilder {
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float shadowAngle;
    public final ArrayList<ArcOperation> operations = new ArrayList<>();
    public final ArrayList<ArcShadow> shadowOperations = new ArrayList<>();

    /** Starts again at (x, y) with the shadow at startShadowAngle, turning by shadowSweep in all. */
    public void reset(float x, float y, float startShadowAngle, float shadowSweep) {
        this.startX = x;
        this.startY = y;
        this.endX = x;
        this.endY = y;
        this.shadowAngle = startShadowAngle;
        this.operations.clear();
        this.shadowOperations.clear();
    }

    /** Turns the shadow to angle (no turn needed when it is there already). */
    public void addShadowAngle(float angle) {
        this.shadowAngle = angle;
    }

    public void applyTo(Path path) {
        path.moveTo(this.startX, this.startY);
        for (ArcOperation operation : this.operations) {
            operation.applyTo(path);
        }
    }
}
