package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;

/**
 * Owns the dialog that shows a submenu as a list: a tapped row performs its item, the menu or back
 * key closes the whole menu, and dismissing the dialog closes the submenu.
 */
public final class MenuDialogHelper implements DialogInterface.OnKeyListener, DialogInterface.OnClickListener,
        DialogInterface.OnDismissListener, MenuPresenter.Callback {
    public MenuBuilder menu;
    public ListMenuPresenter presenter;
    public AlertDialog dialog;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
                && event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
            this.menu.close(true);
            dialog.dismiss();
            return true;
        }
        return this.menu.performShortcut(keyCode, event, 0);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.menu.performItemAction(this.presenter.adapter.getItem(which), 0);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.presenter.onCloseMenu(this.menu, true);
    }

    /** The dialog goes when the whole menu closes or when this submenu itself does. */
    @Override
    public void onCloseMenu(MenuBuilder closedMenu, boolean allMenusAreClosing) {
        if ((allMenusAreClosing || closedMenu == this.menu) && this.dialog != null) {
            this.dialog.dismiss();
        }
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        return false;
    }
}
