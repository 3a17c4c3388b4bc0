/*
 * Turns the outcome of a backup task into user feedback. On success or failure, modes 0 and 1 each
 * show a toast with the matching string, and any other mode shows nothing. Messages are ignored in
 * every mode.
 */
package unnamed;

import com.fengshao.android.inbox.R;

public final class BackupResultHandler extends BackupTaskBase {
    /**
     * Set once in the constructor. Only 0 and 1 lead to a toast in onFailure and onSuccess.
     */
    public final int mode;

    public BackupResultHandler(int i) {
        super(2);
        this.mode = i;
    }

    private void notifyDone() {
    }

    private void notifyMessage(String str) {
    }

    @Override
    public void onFailure() {
        switch (this.mode) {
            case 0:
                MediaSecret.showToast(R.string.backup_fail);
                return;
            case 1:
                MediaSecret.showToast(R.string.backup_fail);
                return;
            default:
                return;
        }
    }

    @Override
    public void onMessage(String str) {
        // Every case falls through to a plain return, so str is dropped whatever the mode.
        switch (this.mode) {
            case 0:
            case 1:
            default:
                return;
        }
    }

    @Override
    public final void onSuccess() {
        switch (this.mode) {
            case 0:
                MediaSecret.showToast(R.string.backup_success);
                return;
            case 1:
                MediaSecret.showToast(R.string.backup_success);
                return;
            default:
                return;
        }
    }
}
