package unnamed;

import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.BackupRestoreActivity;

/**
 * Clicks of the backup screen: 0 back, 1 writes a backup, 2 lists the backups to restore (both
 * after storage access). It is also the restore's callback: on success the VOD and live sources
 * are loaded again from the restored database.
 */
public final class BackupClickListener extends BackupTaskBase implements View.OnClickListener {
    public final BackupRestoreActivity activity;
    public final int code;

    public BackupClickListener(BackupRestoreActivity activity, int code) {
        super(2);
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        if (code == 0) {
            activity.finish();
            return;
        }
        UiUtils.requestAndRun(activity, granted -> {
            if (!granted) return;
            if (code == 1) FragmentTask.backup(new BackupResultHandler(0));
            else new RestoreDialogFragment().initialize(activity, this);
        });
    }

    @Override
    public void onSuccess() {
        MediaSecret.showToast(R.string.restore_success);
        VodState.instance.config = Config.vod();
        VodState.instance.load(new BackupTaskBase(2), true);
        LiveState.instance.setConfig(Config.live());
        LiveState.instance.load();
    }

    @Override
    public void onFail() {
        MediaSecret.showToast(R.string.restore_fail);
    }
}
