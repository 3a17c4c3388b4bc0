/*
 * A TransformationMethod that runs an optional inner transformation and then passes the text
 * through EmojiCompat. Focus changes are only forwarded to the inner method.
 */
package unnamed;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import androidx.emoji2.text.EmojiCompat;

public final class TransformationWrapper implements TransformationMethod {
    public final TransformationMethod wrapped;

    public TransformationWrapper(TransformationMethod transformationMethod) {
        this.wrapped = transformationMethod;
    }

    public final CharSequence getTransformation(CharSequence charSequence, View view) {
        // In the layout editor the text is returned raw, skipping both transformations.
        if (view.isInEditMode()) {
            return charSequence;
        }
        TransformationMethod transformationMethod = this.wrapped;
        if (transformationMethod != null) {
            charSequence = transformationMethod.getTransformation(charSequence, view);
        }
        // Null text, or a transformer whose load state is not 1, returns the inner result as is.
        if (charSequence == null || EmojiCompat.get().getLoadState() != 1) {
            return charSequence;
        }
        // Processes the whole sequence, from 0 to its length.
        return EmojiCompat.get().process(charSequence, 0, charSequence.length());
    }

    /**
     * Only the inner method reacts to focus; with no inner method this does nothing.
     */
    public final void onFocusChanged(View view, CharSequence charSequence, boolean focused, int direction, Rect previouslyFocusedRect) {
        TransformationMethod transformationMethod = this.wrapped;
        if (transformationMethod != null) {
            transformationMethod.onFocusChanged(view, charSequence, focused, direction, previouslyFocusedRect);
        }
    }
}
