package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {

  public final DialogFragmentOwner owner;

  public DialogCancelListener(DialogFragmentOwner component) {
    owner = component;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    Dialog shownDialog = owner.dialog;
    // Forwards the cancel only while the owner still holds a dialog.
    if (shownDialog != null) {
      owner.onCancel(shownDialog);
    }
  }
}
