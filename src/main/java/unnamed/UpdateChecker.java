package unnamed;

import android.app.Dialog;

/**
 * One app-update check and its dialog: notifyOnFail makes a manual check report "no update" and
 * errors too; the /update reply fills apkUrl and force (a forced update cannot be cancelled).
 */
public final class UpdateChecker {
    public boolean notifyOnFail;
    public String apkUrl;
    public boolean force;
    public UpdateDialogBinding binding;
    public Dialog dialog;
}
