/*
 * Handles clicks on a live-playback screen, and mode picks the action. Mode 0 runs the watch-party
 * flow. With an existing session it shows the dialog with false. With nothing playing it refuses
 * with a toast. For a logged-out user it opens the account screen and records the request.
 * Otherwise it shows the dialog with true. Any other mode calls the activity's onSecondaryClick.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;

public final class LiveClickListener implements View.OnClickListener {
    public final int mode;
    public final LiveActivity activity;

    public LiveClickListener(LiveActivity liveActivity, int i) {
        this.mode = i;
        this.activity = liveActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        LiveActivity liveActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = LiveActivity.STATE;
                // The checks run in this order, so an existing session opens the dialog even when
                // no media is loaded or the user is logged out.
                if (WatchPartySession.INSTANCE.hasSession()) {
                    WatchPartyDialogFragment.show(liveActivity, false);
                    return;
                } else if (liveActivity.getCurrentMedia() == null) {
                    MediaSecret.showToast(R.string.watch_media_required);
                    return;
                } else if (!AccountSession.isLoggedIn()) {
                    // The request is recorded on the activity before the account screen starts;
                    // that screen's result comes back through accountLauncher.
                    liveActivity.pendingWatchParty = true;
                    liveActivity.accountLauncher.launch(new Intent(liveActivity, AccountActivity.class));
                    return;
                } else {
                    WatchPartyDialogFragment.show(liveActivity, true);
                    return;
                }
            default:
                int i3 = LiveActivity.STATE;
                liveActivity.onSecondaryClick();
                return;
        }
    }
}
