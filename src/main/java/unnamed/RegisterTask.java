package unnamed;

import android.util.Log;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background and timer jobs of the account sync, the issue reports and the watch party, one per
 * kind: 0 starts a debounced account sync on the background executor, 1 runs the sync and marks
 * the session registered (auth errors log out), 3 tells the screens that synced data changed,
 * 8 uploads the pending issue reports, 9 holds the room for a member still loading (host only),
 * 15 announces the host's new media to the room.
 */
public final class RegisterTask implements Runnable {
    public final int kind;
    public final Object target;
    public final int id;

    public RegisterTask(int kind) {
        this(null, 0, kind);
    }

    public RegisterTask(Object target, int id, int kind) {
        this.target = target;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                BackgroundExecutor.execute(new RegisterTask(1));
                return;
            case 1:
                try {
                    SyncUtils.sync();
                    RegisterLifecycleManager.registered = true;
                } catch (Exception e) {
                    Log.w("RegisterTask", "account sync failed", e);
                    SyncUtils.handleAuthError(e);
                }
                return;
            case 3:
                EventBus.getDefault().post(new ConfigEvent(ConfigType.VOD));
                EventBus.getDefault().post(new ConfigEvent(ConfigType.LIVE));
                return;
            case 8:
                // Oldest first; the first failure stops the run and the rest wait for the next one.
                try {
                    for (Object file : PendingIssueUtil.listPendingIssues()) {
                        ReportClient.uploadReport((File) file);
                        PendingIssueUtil.moveIssueToSent((File) file);
                    }
                } catch (Exception e) {
                    Log.w("RegisterTask", "issue upload failed", e);
                } finally {
                    ReportClient.registered = false;
                }
                return;
            case 9: {
                WatchPartySession session = (WatchPartySession) target;
                session.pendingRemovals.remove(id);
                if (!session.isHost() || session.session == null) return;
                JSONArray members = session.session.getMembers();
                int index = WatchPartySession.indexOfMember(members, id);
                JSONObject member = index < 0 ? null : members.optJSONObject(index);
                String state = member == null ? "" : member.optString("playback_state");
                if (state.equals("buffering") || state.equals("preparing") || state.equals("resolving")) {
                    session.startSyncWait(member);
                }
                return;
            }
            case 15:
                WatchPartySession.INSTANCE.sendMediaChange();
                return;
            default:
                throw new IllegalStateException("RegisterTask kind " + kind);
        }
    }
}
