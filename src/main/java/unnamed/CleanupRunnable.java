/*
 * Runs one of two deferred actions on a DeferredTask, chosen by the action code. Code 0 treats the
 * task's owner as an UpdateChecker and its target as a File: it deletes the file, then dismisses
 * the checker's dialog if one exists. Any other code calls complete on the task.
 */
package unnamed;

import java.io.File;
import androidx.appcompat.app.AlertDialog;

public final class CleanupRunnable implements Runnable {
    public final int action;
    public final DeferredTask holder;

    public CleanupRunnable(DeferredTask task, int action) {
        this.action = action;
        this.holder = task;
    }

    @Override
    public final void run() {
        int action = this.action;
        DeferredTask task = this.holder;
        switch (action) {
            case 0:
                UpdateChecker owner = (UpdateChecker) task.owner;
                File file = (File) task.target;
                // Throws NullPointerException at this point if the owner is null, before the file
                // is touched.
                owner.getClass();
                file.delete();
                // Deleting the file does not depend on the dialog: a failure while dismissing is
                // swallowed after the delete has already run.
                try {
                    AlertDialog dialog = (AlertDialog) owner.dialog;
                    if (dialog != null) {
                        dialog.dismiss();
                        return;
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
            default:
                task.complete();
                return;
        }
    }
}
