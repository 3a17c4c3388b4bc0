/*
 * Toggles its children's visibility by a state value: the indeterminate indicator it adds itself
 * shows only in PROGRESS, every other child only in CONTENT.
 */
package com.tornerix.android.tv.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Frame that shows its content in one of three states: 1 the content, 2 a centred loading
 * indicator in place of the content, any other value neither (empty).
 */
public class ProgressLayout extends FrameLayout {
    public static final int CONTENT = 1;
    public static final int PROGRESS = 2;

    public final CircularProgressIndicator progress;
    public int state = CONTENT;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new CircularProgressIndicator(context);
        progress.setIndeterminate(true);
        // Hidden at first, matching the initial CONTENT state in which children added from a
        // layout stay visible.
        progress.setVisibility(GONE);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Children added after this call keep their own visibility until setState runs again; any
     * other value hides all of them, e.g. 0 gives an empty frame.
     */
    public void setState(int state) {
        this.state = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == progress) {
                child.setVisibility(state == PROGRESS ? VISIBLE : GONE);
            } else {
                child.setVisibility(state == CONTENT ? VISIBLE : GONE);
            }
        }
    }
}
