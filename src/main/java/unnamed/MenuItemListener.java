package unnamed;

import android.view.MenuItem;

/**
 * Callbacks a MenuBuilder makes about one of its items.
 */
public interface MenuItemListener {
    void onMenuItemChanged(MenuBuilder menuBuilder, MenuItemImpl menuItem);

    void onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);
}
