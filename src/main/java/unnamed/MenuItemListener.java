/*
 * Declares the callbacks an owner receives when an item of a menu builder changes or is selected.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

public interface MenuItemListener {
    void onMenuItemChanged(MenuBuilder menuBuilder, MenuItemImpl menuItem);

    void onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);
}
