/*
 * Handles clicks from watch-party dialogs and from the update dialog, and the int index chooses
 * the action. Instances built with a JSONObject serve dialog-interface clicks: they answer a
 * control request, remove a member, start sync waiting, or act on a member chosen from a list by
 * the clicked position. Instances built with an UpdateChecker serve view clicks on that dialog's
 * buttons.
 */
package unnamed;

import android.content.DialogInterface;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import org.json.JSONObject;

public final class DialogClickListener implements DialogInterface.OnClickListener, android.view.View.OnClickListener {
    /**
     * For dialog-interface clicks, 0 to 5 name fixed actions, and any other value turns the
     * clicked position into a member action.
     */
    public final int index;
    public final JSONObject json;
    /** The update dialog whose buttons this serves (index 0 update now, 1 later); null otherwise. */
    public UpdateChecker update;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        int i = this.index;
        JSONObject json = this.json;
        // Indexes 0 and 3 both decline the control request, 1 and 4 both remove the member named
        // by the "id" field, and 2 and 5 both start sync waiting with the whole JSON.
        if (i == 0) {
            int liveCount = LiveActivity.instanceCount;
            WatchPartySession.INSTANCE.respondToControl(json, false);
            return;
        }
        if (i == 1) {
            int liveCount = LiveActivity.instanceCount;
            WatchPartySession.INSTANCE.onMemberRemoved(json.optInt("id"));
            return;
        }
        if (i != 2) {
            if (i == 3) {
                int videoCount = VideoActivity.instanceCount;
                WatchPartySession.INSTANCE.respondToControl(json, false);
                return;
            }
            if (i == 4) {
                int videoCount = VideoActivity.instanceCount;
                WatchPartySession.INSTANCE.onMemberRemoved(json.optInt("id"));
                return;
            }
            if (i == 5) {
                int videoCount = VideoActivity.instanceCount;
                WatchPartySession.INSTANCE.startSyncWait(json);
                return;
            }
            // optInt gives 0 when "id" is missing. Position 0 calls muteMember with false,
            // position 1 with true, and any other position kicks the member.
            int optInt = json.optInt("id");
            if (which == 0) {
                WatchPartySession.INSTANCE.muteMember(optInt, false);
                return;
            }
            if (which != 1) {
                WatchPartySession watchPartySession = WatchPartySession.INSTANCE;
                // Only the host sends the kick message. For other members this click does nothing.
                if (watchPartySession.isHost()) {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("type", "member_kick").put("member_id", optInt);
                    } catch (Exception unused) {
                    }
                    watchPartySession.socketClient.send(payload);
                    return;
                }
                return;
            }
            WatchPartySession watchPartySession2 = WatchPartySession.INSTANCE;
            watchPartySession2.muteMember(optInt, true);
            return;
        }
        int liveCount = LiveActivity.instanceCount;
        WatchPartySession.INSTANCE.startSyncWait(json);
    }

    public DialogClickListener(JSONObject jSONObject, int i) {
        this.index = i;
        this.json = jSONObject;
    }

    /**
     * json stays null, so instances built here suit only the view click handler below.
     */
    public DialogClickListener(UpdateChecker update, int index) {
        this.index = index;
        this.json = null;
        this.update = update;
    }

    /**
     * The update dialog's buttons: 0 downloads the new version into the cache and opens the
     * installer (the progress shows in the dialog), 1 closes the dialog.
     */
    @Override
    public final void onClick(android.view.View view) {
        if (index == 0) {
            // Disabling confirm first stops a second tap from starting another download while one
            // is running.
            update.binding.confirm.setEnabled(false);
            update.binding.progress.setVisibility(android.view.View.VISIBLE);
            // The download runs on a background executor into a fixed file name in the app cache
            // directory.
            BackgroundExecutor.execute(new DeferredTask(update, new java.io.File(view.getContext().getCacheDir(), "update.apk")));
        } else if (update.dialog != null) {
            update.dialog.dismiss();
        }
    }
}
