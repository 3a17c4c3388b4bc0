/*
 * Callbacks for an action menu mode: handling a tapped menu item and tearing the mode down.
 */
package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

public interface ActionModeCallback extends MenuBuilder.Callback {

  boolean onMenuItemClicked(MenuBuilder mode, MenuItem item);

  void onDestroyActionMode(MenuBuilder mode);

  /** The menu reports a selected item through onMenuItemClicked. */
  @Override
  default boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    return onMenuItemClicked(menu, item);
  }

  /** The menu reports a mode change through onDestroyActionMode. */
  @Override
  default void onMenuModeChange(MenuBuilder menu) {
    onDestroyActionMode(menu);
  }
}
