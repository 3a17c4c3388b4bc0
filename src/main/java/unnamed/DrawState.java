/*
 * Holds per-view drawing state for comments: the paint style and glyph cache, screen density, view
 * size, 2048-pixel bitmap limits and a size scaled from the view width.
 */
package unnamed;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;

public final class DrawState {

    public final PaintStyle pathState;
    public final GlyphCache matrixCache;
    public float density;
    public int densityDpi;
    public int scaledSize;
    public Canvas canvas;
    public boolean hasBounds;
    public int maxWidth;
    public int maxHeight;

    public int viewWidth;
    public int viewHeight;

    public DrawState() {
        new Camera();
        new Matrix();
        this.pathState = new PaintStyle();
        matrixCache = new GlyphCache();
        density = 1f;
        densityDpi = 160;
        scaledSize = 0;
        hasBounds = true;
        maxWidth = 2048;
        maxHeight = 2048;
    }

    public void ensureReady() {
        pathState.getClass();
    }

    /**
     * The size is 25 times the larger of par and viewWidth/682, multiplied by par again when par
     * exceeds 1; for example, width 1364 and par 1.5 give 50, then 75.
     */
    public void updateScaledSize(float par) {
        float size = Math.max(par, viewWidth / 682.0F) * 25.0F;
        scaledSize = (int) size;
        if (par > 1.0F) {
            scaledSize = (int) (size * par);
        }

    }
}
