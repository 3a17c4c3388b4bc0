/*
 * Forwards a dialog's cancel event to its owning DialogFragment's onCancel, but only while the
 * fragment still has a dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import androidx.fragment.app.DialogFragment;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  public final DialogFragment owner;

  public DialogCancelListener(DialogFragment component) {
    owner = component;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    Dialog shownDialog = owner.getDialog();
    // When the fragment has no dialog the cancel is dropped.
    if (shownDialog != null) {
      owner.onCancel(shownDialog);
    }
  }
}
