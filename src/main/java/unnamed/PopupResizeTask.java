package unnamed;

import android.widget.PopupWindow;

/**
 * Lets a showing drop-down cover the keyboard's area when its list has more rows than it shows.
 */
public final class PopupResizeTask implements Runnable {
    public final PopupListController controller;

    public PopupResizeTask(PopupListController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PopupListView listView = this.controller.listView;
        PopupWindow popup = this.controller.popup;
        if (popup.isShowing() && listView.isAttachedToWindow() && listView.getCount() > listView.getChildCount()) {
            popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
            popup.update();
        }
    }
}
