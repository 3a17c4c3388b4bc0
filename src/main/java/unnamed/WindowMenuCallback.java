/*
 * Routes menu close and open events from a menu presenter to the dialog delegate's panels. On
 * close it finds the panel whose menu is the root of the closed menu and closes it; on open it
 * reports only root menus to the window callback.
 */
package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

public final class WindowMenuCallback implements MenuPresenter.Callback {

    public final DialogDelegateImpl delegateImpl;

    public WindowMenuCallback(DialogDelegateImpl delegateImpl) {
        this.delegateImpl = delegateImpl;
    }

    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        final MenuBuilder rootMenu = menu.getRootMenu();
        final boolean isSubMenu = rootMenu != menu;
        final DialogDelegateImpl dialogImpl = delegateImpl;
        // A submenu's panel is stored under its root menu, so the lookup compares against the
        // root; with null panels the count is zero and nothing is closed.
        final MenuBuilder rootDialogMenu = isSubMenu ? rootMenu : menu;
        final PanelState[] panels = dialogImpl.panels;
        final int numPanels = panels != null ? panels.length : 0;
        PanelState panel = null;
        for (int i = 0; i < numPanels; i++) {
            final PanelState candidate = panels[i];
            if (candidate != null && candidate.menu == rootDialogMenu) {
                panel = candidate;
                break;
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                // Closing a submenu reports the root menu as closed first, then closes the whole
                // panel regardless of allMenusAreClosing.
                dialogImpl.callOnPanelClosed(panel.featureId, panel, rootMenu);
                dialogImpl.closePanel(panel, true);
            } else {
                dialogImpl.closePanel(panel, allMenusAreClosing);
            }
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        if (subMenu == subMenu.getRootMenu()) {
            DialogDelegateImpl dialogImpl = delegateImpl;
            if (dialogImpl.hasActionBar) {
                Window.Callback cb = dialogImpl.window.getCallback();
                if (cb != null && !dialogImpl.destroyed) {
                    cb.onMenuOpened(108, subMenu);
                }
            }
        }
        // true is returned for every menu, also when no callback was told.
        return true;
    }
}
