package unnamed;

import android.widget.Toast;

import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * The VOD source a watch party room plays is loaded for the video screen: once it is, the room's
 * media opens (VideoActivity.loadRemoteState); a failure is reported to the room.
 */
public final class ConfigLoadCallback extends BackupTaskBase {
    public final VideoActivity activity;
    public final MediaSecret state;

    public ConfigLoadCallback(VideoActivity activity, MediaSecret state, int kind) {
        super(kind);
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void onStart() {
        activity.showProgress();
    }

    @Override
    public void onSuccess() {
        activity.hideProgress();
        if (!VideoActivity.loadRemoteState(activity, state)) activity.reportSyncFailure(state, "watch_source_missing");
    }

    @Override
    public void onError(String message) {
        activity.hideProgress();
        WatchPartySession.INSTANCE.sendPlaybackState("failed", state.getCloudProvider(), "watch_source_missing");
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
