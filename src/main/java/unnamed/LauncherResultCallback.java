package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.tornerix.android.tv.watchparty.WatchPartyActivity;

/**
 * Results the watch-party screen waits for: kind 0 a scanned code or link (fills the room code),
 * kind 1 a drive login (playback is tried again).
 */
public final class LauncherResultCallback implements ActivityResultCallback<ActivityResult> {
    public final WatchPartyActivity activity;
    public final int kind;

    public LauncherResultCallback(WatchPartyActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        if (kind == 0) {
            String code = result.getData() == null ? "" : WatchPartyActivity.parseRoomCode(result.getData().getStringExtra("address"));
            if (!TextUtils.isEmpty(code)) activity.binding.roomCode.setText(code);
        } else {
            activity.accountPromptShown = false;
            activity.pendingPlayback = true;
            activity.tryStartPlayback();
        }
    }
}
