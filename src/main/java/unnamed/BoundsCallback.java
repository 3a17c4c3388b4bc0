package unnamed;

import android.view.View;

/** Gives a bounds check the parent's edges and each child's edges along one axis. */
public interface BoundsCallback {
    int parentStart();

    int parentEnd();

    int childStart(View view);

    int childEnd(View view);

    View childAt(int index);
}
