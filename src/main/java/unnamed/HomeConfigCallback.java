package unnamed;

import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;

/**
 * A source load started from the home screen. Kind 0: a VOD source chosen on the home page,
 * behind a progress dialog; kind 1: a live list opened from a shared file, which then opens the
 * live screen; kind 2: the start-up VOD load. The load's ConfigEvent shows the home page again.
 */
public final class HomeConfigCallback extends BackupTaskBase {
    public final HomeActivity activity;
    public final int mode;

    public HomeConfigCallback(HomeActivity activity, int mode) {
        super(2);
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onStart() {
        if (mode != 2) MediaSecret.showProgress(activity);
    }

    @Override
    public void onSuccess() {
        if (mode != 2) MediaSecret.dismissProgress();
        if (mode == 1 && !activity.isFinishing()) LiveActivity.start(activity);
    }

    @Override
    public void onError(String message) {
        if (mode != 2) MediaSecret.dismissProgress();
        MediaSecret.showToast(message);
    }
}
