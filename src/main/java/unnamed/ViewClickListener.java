/*
 * Maps each watch-party button to one action on the shared WatchPartySession or the activity,
 * chosen by the code fixed at construction. Join work runs on the session's single-thread executor
 * and reports back through a JoinCallback bound to the activity.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tornerix.android.tv.ui.activity.ScanActivity;
import com.tornerix.android.tv.watchparty.WatchPartyActivity;

/**
 * Buttons of the watch-party screen: 0 back, 1 scan a room code, 2 join, 3 reconnect, 4 open the
 * room panel, 5 enter the room's playback, 6 leave.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final WatchPartyActivity activity;
    public final int code;

    public ViewClickListener(WatchPartyActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        WatchPartySession session = WatchPartySession.INSTANCE;
        switch (code) {
            case 0:
                activity.finish();
                break;
            case 1:
                activity.launcher.launch(new Intent(activity, ScanActivity.class));
                break;
            case 2:
                // The typed text goes through parseRoomCode, and an empty result counts as an
                // invalid code.
                String roomCode = WatchPartyActivity.parseRoomCode(String.valueOf(activity.binding.roomCode.getText()));
                // The server switch closes joining as well as creating.
                if (!session.featureEnabled || TextUtils.isEmpty(roomCode)) {
                    // With the feature off, the disabled message wins even when the code is also
                    // empty.
                    MediaSecret.showToast(WatchPartyActivity.getErrorMessage(session.featureEnabled ? "room_code_invalid" : "watch_party_disabled"));
                    return;
                }
                // A logged-in account sends an empty nickname; only a guest sends the typed one.
                String nickname = AccountSession.isLoggedIn() ? "" : String.valueOf(activity.binding.nickname.getText());
                // The loading state is set before the task is queued, so the screen shows busy
                // while the join waits on the executor.
                activity.setJoinLoading(true);
                session.singleThreadExecutor.execute(new DispatchTask2(session, roomCode, nickname, new JoinCallback(activity), 21));
                break;
            case 3:
                session.join(new JoinCallback(activity));
                break;
            case 4:
                WatchPartyDialogFragment.show(activity, false);
                break;
            case 5:
                activity.pendingPlayback = true;
                activity.tryStartPlayback();
                activity.updateUi();
                break;
            // Code 6 and any other unlisted code leave the room.
            default:
                session.leaveRoom(false, new JoinCallback(activity));
                break;
        }
    }
}
