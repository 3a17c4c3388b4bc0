/*
 * Answers the buttons of the watch party's drive-login prompt for one cloud account. Code 0 opens
 * CloudLoginActivity on that drive's chooser through the activity's result launcher. Any other
 * code keeps the user as a spectator, tells the session so, and redraws the screen.
 */
package unnamed;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.CloudLoginActivity;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;

/**
 * The drive-login prompt of the watch-party screen: 0 opens the drive's login (the result retries
 * playback), 1 stays a spectator without playing.
 */
public final class CloudLoginListener implements DialogInterface.OnClickListener {
    public final WatchPartyActivity activity;
    public final CloudAccount account;
    public final int code;

    public CloudLoginListener(WatchPartyActivity activity, CloudAccount account, int code) {
        this.activity = activity;
        this.account = account;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (code == 0) {
            // The account is stored on the activity before launching, so it is at hand when the
            // launcher's result comes back.
            activity.cloudAccount = account;
            activity.resultLauncher.launch(CloudLoginActivity.createIntent(activity, account.provider, "method", null));
        } else {
            // Clears the wait for playback first, so updateUi, called last, draws the spectator
            // state.
            activity.pendingPlayback = false;
            // Reports "spectating" with the drive's id and the reason key, so the room knows why
            // this member is not playing.
            WatchPartySession.INSTANCE.sendPlaybackState("spectating", account.provider.id, "watch_cloud_account_required");
            activity.updateUi();
        }
    }
}
