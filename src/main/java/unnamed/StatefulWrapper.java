/*
 * Wraps a drawable and always reports itself as stateful, so views pass their state changes to it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.appcompat.graphics.drawable.DrawableWrapperCompat;

public final class StatefulWrapper extends DrawableWrapperCompat {


    @Override
    public final boolean isStateful() {
        return true;
    }

    public StatefulWrapper(Drawable stateHodler) {
        super(stateHodler);
    }
}
