package unnamed;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A determinate progress bar: the track, the filled part (indicator.fraction) and an accent over
 * the filled part that fades in (indicator.effectFraction) while progress is in the spec's effect
 * band; ButtonFractionProperty drives it.
 */
public class ProgressDrawable extends Drawable {
    /** What is drawn: the filled fraction and how far the accent has faded in. */
    public static final class Indicator {
        public float fraction;
        public float effectFraction;
    }

    public final Context context;
    public final ProgressSpec spec;
    public final Indicator indicator = new Indicator();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator effectAnimator;
    public TimeInterpolator showInterpolator;
    public TimeInterpolator hideInterpolator;
    public TimeInterpolator activeInterpolator;
    /** 1 while the accent is (fading) in, 0 while out. */
    public float effectTarget;

    public ProgressDrawable(Context context, ProgressSpec spec) {
        this.context = context;
        this.spec = spec;
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int filled = bounds.left + Math.round(bounds.width() * this.indicator.fraction);
        int alpha = this.paint.getAlpha();
        this.paint.setColor(this.spec.trackColor);
        this.paint.setAlpha(this.paint.getAlpha() * alpha / 255);
        canvas.drawRect(filled, bounds.top, bounds.right, bounds.bottom, this.paint);
        this.paint.setColor(this.spec.indicatorColor);
        this.paint.setAlpha(this.paint.getAlpha() * alpha / 255);
        canvas.drawRect(bounds.left, bounds.top, filled, bounds.bottom, this.paint);
        if (this.indicator.effectFraction > 0.0f) {
            this.paint.setColor(this.spec.accentColor);
            this.paint.setAlpha(Math.round(alpha * this.indicator.effectFraction));
            canvas.drawRect(bounds.left, bounds.top, filled, bounds.bottom, this.paint);
        }
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
