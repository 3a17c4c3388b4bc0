package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.view.View;

public final class FixedDragBehavior extends
        SmoothScrollerBase {
    public FixedDragBehavior(Context context) {
        super(context);
    }

    /**
     * getPivotPoint returns null for every position, and both clamps return 0 for every view and
     * offset.
     */
    @Override
    public final PointF getPivotPoint(int i) {
        return null;
    }

    @Override
    public final int clampVertical(View view, int i) {
        return 0;
    }

    @Override
    public final int clampHorizontal(View view, int i) {
        return 0;
    }
}
