package unnamed;

import android.widget.Toast;

import com.tornerix.android.tv.ui.activity.LiveActivity;

/**
 * The live source a watch party room watches is loaded for the live screen: its groups show and
 * the room's channel is picked (the screen keeps it in pendingItem); a failure is shown.
 */
public final class LiveSwitchTask extends BackupTaskBase {
    public final LiveActivity activity;
    public final MediaSecret item;

    public LiveSwitchTask(LiveActivity activity, MediaSecret item, int kind) {
        super(kind);
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onStart() {
        activity.showProgress(true);
    }

    @Override
    public void onSuccess() {
        activity.showProgress(false);
        activity.pendingItem = item;
        // The new source's home live is the one watched now.
        LiveState.instance.live = null;
        activity.loadLive();
    }

    @Override
    public void onError(String message) {
        activity.showProgress(false);
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
