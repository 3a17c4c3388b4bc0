/*
 * Callbacks for an action menu mode: handling a tapped menu item and tearing the mode down.
 */
package unnamed;

import android.view.MenuItem;

public interface ActionModeCallback {

  boolean onMenuItemClicked(ActionMenu mode, MenuItem item);

  void onDestroyActionMode(ActionMenu mode);
}
