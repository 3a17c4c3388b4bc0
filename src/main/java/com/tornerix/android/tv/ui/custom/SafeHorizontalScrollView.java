/*
 * A HorizontalScrollView that catches a ClassCastException while restoring saved state, so a
 * mismatched state does not propagate out of restoration.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class SafeHorizontalScrollView extends HorizontalScrollView {

    public SafeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SafeHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only ClassCastException is caught; other exceptions still propagate.
        try {
            super.onRestoreInstanceState(state);
        } catch (ClassCastException e) {
            // A saved state of an unexpected type is ignored and the view is laid out again.
            requestLayout();
        }
    }
}
