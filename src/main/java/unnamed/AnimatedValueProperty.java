package unnamed;

import android.graphics.drawable.Drawable;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

/**
 * A float property of a drawable that dynamic animations (springs) can drive: subclasses say how
 * the value is set and read.
 */
public abstract class AnimatedValueProperty extends FloatPropertyCompat<Drawable> {
    public AnimatedValueProperty() {
        super("drawableOffset");
    }

    public abstract void setDrawableOffset(Drawable drawable, float offset);

    public abstract float getDrawableOffset(Drawable drawable);

    @Override
    public final void setValue(Drawable drawable, float value) {
        setDrawableOffset(drawable, value);
    }

    @Override
    public final float getValue(Drawable drawable) {
        return getDrawableOffset(drawable);
    }
}
