/*
 * Reacts to the start, success, failure and error of a task for a settings fragment, choosing its
 * action by a mode number fixed at construction. Mode 1 shows a progress dialog on start, hides it
 * on success or error, and on success reloads the owner's dashboard data. Mode 4 reports a restore
 * by toast and, on success, refreshes settings and reloads site and live configuration, handing a
 * new mode-1 callback to the site reload. Mode 2 opens a video on success and shows a toast on
 * error, and mode 3 only reloads dashboard data on success. Modes with no branch in a hook do
 * nothing there.
 */
package unnamed;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.VideoActivity;

public final class RestoreCallback extends BackupTaskBase
{
    public final int mode;
    public final SettingsFragment owner;

    public RestoreCallback(final SettingsFragment owner, int mode) {
        super(2);
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onFail() {
        // Only mode 4 reports a failure; every other mode ignores it.
        switch (this.mode) {
            case 4: {
                MediaSecret.showToast(R.string.restore_fail);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onError(final String s) {
        // Mode 1 must dismiss its progress dialog here as well as on success, or the dialog opened
        // in onStart would stay on screen after an error.
        switch (this.mode) {
            case 1: {
                MediaSecret.dismissProgress();
                MediaSecret.showToast(s);
                return;
            }
            case 2: {
                MediaSecret.showToast(s);
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        switch (this.mode) {
            case 1: {
                MediaSecret.showProgress(this.owner.requireActivity());
                return;
            }
            default:
                return;
        }
    }

    @Override
    public void onSuccess() {
        final int mode = this.mode;
        final SettingsFragment owner = this.owner;
        switch (mode) {
            // Settings are refreshed before the configuration reloads start, so the screen shows
            // the restored values while they run.
            case 4: {
                MediaSecret.showToast(R.string.restore_success);
                owner.refreshSettings();
                final VodState siteConfig = VodState.instance;
                siteConfig.config = Config.vod();
                // The mode-1 callback makes this reload show progress while it runs and refresh
                // the dashboard when it succeeds, as far as load invokes those hooks.
                siteConfig.load(new RestoreCallback(owner, 1), true);
                final LiveState liveState = LiveState.instance;
                liveState.setConfig(Config.live());
                liveState.load();
                return;
            }
            case 3: {
                owner.loadDashboardData();
                return;
            }
            case 2: {
                // Opens the video recorded in the owner's history entry, identified by its site
                // key, id, name and picture.
                VideoActivity.start(owner.requireActivity(), owner.history.getSiteKey(), owner.history.getVodId(), owner.history.getVodName(), owner.history.getVodPic());
                return;
            }
            case 1: {
                MediaSecret.dismissProgress();
                owner.loadDashboardData();
                return;
            }
            default:
                return;
        }
    }
}
