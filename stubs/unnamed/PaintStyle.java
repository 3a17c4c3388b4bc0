/*
 * Stand-in for DanmakuFlameMaster's AndroidDisplayer.DisplayerConfig (not served).
 */
package unnamed;

import android.graphics.Paint;

import java.util.HashMap;

/**
 * How comments are painted: alpha, margin between lanes, text scale, and the outline (stroke),
 * shadow and projection styles. sizeCache keeps measured text sizes for the current scale.
 */
public final class PaintStyle {
    public boolean hasAlpha;
    public int alpha = 255;
    public int margin;
    public boolean shadowEnabled = true;
    public boolean strokeEnabled;
    public boolean projectionEnabled;
    public float strokeWidth = 3.5f;
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final HashMap<String, Float> sizeCache = new HashMap<>();
    public boolean scaled;
    public float textScale = 1.0f;

    public PaintStyle() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
    }
}
