package unnamed;

import android.view.View;

/** Lays the search results out again when the list's width changed (mode 4), e.g. on rotation. */
public final class LayoutChangeHandler implements View.OnLayoutChangeListener {
    public final SearchFragment fragment;
    public final int mode;

    public LayoutChangeHandler(SearchFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left != oldRight - oldLeft) view.post(fragment::refreshLayout);
    }
}
