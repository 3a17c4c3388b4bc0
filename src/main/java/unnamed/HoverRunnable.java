package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * Runs 200 ms after the pointer rests on a cascading-menu item: closes the level after the hovered
 * one (without animation) and opens the item's submenu if it has one.
 */
public final class HoverRunnable implements Runnable {
    public final PlayerHelper owner;
    public final PopupMenuInfo nextInfo;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public HoverRunnable(PlayerHelper owner, PopupMenuInfo nextInfo, MenuItem item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.nextInfo = nextInfo;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        CascadingPopup popup = (CascadingPopup) owner.subtitleBinding;
        if (nextInfo != null) {
            popup.shouldCloseImmediately = true;
            nextInfo.menu.close(false);
            popup.shouldCloseImmediately = false;
        }
        // 4 keeps the menu open while the submenu opens.
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, 4);
        }
    }
}
