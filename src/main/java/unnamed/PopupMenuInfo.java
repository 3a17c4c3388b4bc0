package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One open level of a cascading menu: the menu it shows. */
public final class PopupMenuInfo {
    public final MenuBuilder menu;

    public PopupMenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
