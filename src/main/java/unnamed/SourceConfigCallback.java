package unnamed;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

/**
 * A source load started from the source manager (mode 2): the list is shown again on success
 * (which also closes the loading dialog), the error is toasted on failure.
 */
public final class SourceConfigCallback extends BackupTaskBase {
    public final SourceManageActivity activity;
    public final int mode;

    public SourceConfigCallback(SourceManageActivity activity, int mode) {
        super(2);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        activity.refresh();
        MediaSecret.showToast(R.string.source_status_loaded);
    }

    @Override
    public void onError(String message) {
        LoadingDialog loading = (LoadingDialog) activity.adapter.dialog;
        if (loading != null) loading.dismiss(false);
        activity.adapter.dialog = null;
        MediaSecret.showToast(message);
    }
}
