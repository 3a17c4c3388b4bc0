/*
 * Builds a rounded corner of radius interpolation × size: a 90° arc sweeping from 180° inside the
 * square from the origin to twice the radius, a matching shadow, and an end point at the arc's
 * top.
 */
package unnamed;

public final class CornerArcShape extends DispatcherUtil {
    @Override
    public final void buildCornerPath(PathBuilder path, float size, float interpolation) {
        float radius = interpolation * size;
        path.reset(0.0f, radius, 180.0f, 90.0f);
        float diameter = radius * 2.0f;
        ArcOperation arc = new ArcOperation(0.0f, 0.0f, diameter, diameter);
        arc.startAngle = 180.0f;
        arc.sweepAngle = 90.0f;
        path.operations.add(arc);
        ArcShadow shadow = new ArcShadow(arc);
        path.addShadowAngle(180.0f);
        path.shadowOperations.add(shadow);
        path.shadowAngle = 270.0f;
        float center = (0.0f + diameter) * 0.5f;
        float halfSize = (diameter - 0.0f) / 2.0f;
        // With radius 5: diameter 10, center 5 and halfSize 5; cos 270° ≈ 0 and sin 270° = −1, so
        // the end is about (5, 0).
        path.endX = (((float) Math.cos(Math.toRadians(270.0))) * halfSize) + center;
        path.endY = (halfSize * ((float) Math.sin(Math.toRadians(270.0)))) + center;
    }

    public CornerArcShape(int i) {
        super(i);
    }
}
