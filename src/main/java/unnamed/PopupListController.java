package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A drop-down list shown in a popup window: the list, the window, and the handler and task that
 * let the window take the keyboard's room when a press finds more rows than fit.
 */
public final class PopupListController {
    public final PopupListView listView;
    public final PopupWindow popup;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PopupResizeTask resizeTask = new PopupResizeTask(this);

    public PopupListController(Context context) {
        this.listView = new PopupListView(context);
        this.popup = new PopupWindow(this.listView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.popup.setTouchInterceptor(new PopupTouchHandler(this));
        this.listView.setOnItemSelectedListener(new SpinnerSelectionListener(this));
    }
}
