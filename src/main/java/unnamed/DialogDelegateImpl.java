package unnamed;

import android.view.Menu;
import android.view.Window;

/**
 * The panel side of a window's compat delegate: the window, its menu panels and closing them, which
 * tells the window callback that a panel's menu has closed.
 */
public final class DialogDelegateImpl {
    public final Window window;
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public DialogDelegateImpl(Window window) {
        this.window = window;
    }

    /** Marks an open panel closed; with doCallback the window callback hears of it. */
    public void closePanel(PanelState panel, boolean doCallback) {
        if (panel.isOpen && doCallback) {
            callOnPanelClosed(panel.featureId, panel, null);
        }
        panel.isOpen = false;
    }

    /** Reports an open panel's menu (the panel's own when none is given) as closed. */
    public void callOnPanelClosed(int featureId, PanelState panel, Menu menu) {
        if (panel != null) {
            if (!panel.isOpen) {
                return;
            }
            if (menu == null) {
                menu = panel.menu;
            }
        }
        Window.Callback cb = this.window.getCallback();
        if (cb != null && !this.destroyed) {
            cb.onPanelClosed(featureId, menu);
        }
    }
}
