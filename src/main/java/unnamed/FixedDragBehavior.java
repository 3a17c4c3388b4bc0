package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import androidx.recyclerview.widget.LinearSmoothScroller;

public final class FixedDragBehavior extends
        LinearSmoothScroller {
    public FixedDragBehavior(Context context) {
        super(context);
    }

    /**
     * computeScrollVectorForPosition returns null for every position, and both distances are 0 for every view and
     * offset.
     */
    @Override
    public final PointF computeScrollVectorForPosition(int i) {
        return null;
    }

    @Override
    public final int calculateDyToMakeVisible(View view, int i) {
        return 0;
    }

    @Override
    public final int calculateDxToMakeVisible(View view, int i) {
        return 0;
    }
}
