package unnamed;

import com.tornerix.android.tv.App;

/**
 * Kind 2: the session heartbeat, posted on the main thread at session start; every run stores the
 * time in "issue_last_heartbeat" (the last sign of life that an abnormal-exit report carries) and
 * runs again a minute later. Other kinds are state markers of a running task and do nothing when
 * run.
 */
public final class ReportGuard implements Runnable {
    public final int kind;

    public ReportGuard(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            AppUtils.putPreference(String.valueOf(System.currentTimeMillis()), "issue_last_heartbeat");
            App.postDelayedOnMain(this, 60000L);
        }
    }
}
