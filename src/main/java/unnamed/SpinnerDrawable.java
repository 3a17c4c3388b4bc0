package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A spinning progress arc. Each cycle the arc's head runs ahead over the first half and its tail
 * catches up over the second, while the whole ring turns a quarter; RingAnimatorListener moves it
 * from cycle to cycle (rotationCount adds a fifth of a turn per cycle).
 */
public class SpinnerDrawable extends Drawable {
    /** The shortest and longest arc, in fractions of a turn. */
    private static final float MIN_ARC = 0.01f;
    private static final float MAX_ARC = 0.8f;

    public final SpinnerRing ring = new SpinnerRing();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public boolean finishing;
    public float rotationCount;
    private int alpha = 255;

    public SpinnerDrawable() {
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth(8.0f);
    }

    /** Sets the ring for progress t (0..1) of the current cycle; t 1 counts only on the last frame. */
    public void applyRing(float t, SpinnerRing ring, boolean lastFrame) {
        if (t >= 1.0f && !lastFrame) {
            return;
        }
        float grow = Math.min(1.0f, t * 2.0f);
        float shrink = Math.max(0.0f, t * 2.0f - 1.0f);
        ring.end = ring.savedStart + MIN_ARC + (MAX_ARC - MIN_ARC) * grow;
        ring.start = ring.savedStart + (MAX_ARC - MIN_ARC) * shrink;
        ring.rotation = ring.savedRotation + 0.25f * t;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float inset = this.paint.getStrokeWidth() / 2.0f;
        RectF bounds = new RectF(getBounds());
        bounds.inset(inset, inset);
        this.paint.setColor(this.ring.color);
        this.paint.setAlpha(this.paint.getAlpha() * this.alpha / 255);
        float turn = this.ring.start + this.ring.rotation + this.rotationCount * 0.2f;
        canvas.drawArc(bounds, turn * 360.0f, (this.ring.end - this.ring.start) * 360.0f, false, this.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
