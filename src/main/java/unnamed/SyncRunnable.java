package unnamed;

import com.fengshao.android.inbox.R;

/**
 * Kind 10: the commit callback of a list submitted to an adapter; the list is on screen and
 * nothing more is to be done. Kind 13: a manual update check found no newer version and says so.
 */
public final class SyncRunnable implements Runnable {
    public final int kind;

    public SyncRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 13) MediaSecret.showToast(R.string.update_latest);
    }
}
