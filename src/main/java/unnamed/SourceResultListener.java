package unnamed;

import com.tornerix.android.tv.watchparty.WatchPartyActivity;

/**
 * Outcome of loading the source the host shared: playback is tried again, or the error is shown.
 */
public final class SourceResultListener implements WatchPartyCallback {
    public final WatchPartyActivity activity;
    public final int mode;

    public SourceResultListener(WatchPartyActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        activity.sourceMissingShown = false;
        activity.pendingPlayback = true;
        activity.tryStartPlayback();
    }

    @Override
    public void onError(String code) {
        MediaSecret.showToast(WatchPartyActivity.getErrorMessage(code));
    }
}
