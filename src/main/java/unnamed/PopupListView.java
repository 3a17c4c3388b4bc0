package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ListView;

/** The list of a drop-down, whose selection highlight can be hidden and shown again. */
public final class PopupListView extends ListView {

    public PopupListView(Context context) {
        super(context);
    }

    public void setListSelectionHidden(boolean hidden) {
        Drawable selector = getSelector();
        if (selector != null) {
            selector.setAlpha(hidden ? 0 : 255);
            invalidate();
        }
    }
}
