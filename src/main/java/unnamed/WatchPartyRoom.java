/*
 * Wraps one object in one of three roles. Codec buffer calls are forwarded to a MediaCodec,
 * room-creation callbacks update a dialog fragment, and the getters and setters read and write a
 * session JSONObject. Room reads go through getRoom, which falls back to an empty object. setRoom
 * stores the room and then persists the session through saveSession.
 */
package unnamed;

import android.media.MediaCodec;
import android.os.Bundle;

import com.tornerix.android.tv.watchparty.WatchPartyActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method casts holder to the type its role needs, so calling a method from another role
 * throws ClassCastException.
 */
public final class WatchPartyRoom implements CodecBufferEnqueuer, WatchPartyCallback {

    // Depending on use: a MediaCodec, the WatchPartyDialogFragment that creates a room or the
    // session JSONObject.
    public final Object holder;

    public WatchPartyRoom() {
        holder = new java.util.ArrayList(16);
    }

    public WatchPartyRoom(Object holder) {
        this.holder = holder;
    }

    /**
     * Offset is fixed at 0, so the codec reads from the start of buffer index.
     */
    @Override
    public void queueSecureInputBuffer(int index, androidx.media3.decoder.CryptoInfo info, long presentationTimeUs, int flags) {
        ((MediaCodec) holder).queueSecureInputBuffer(index, 0, info.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    /**
     * Re-enables the create button so the user can retry after a failure.
     */
    @Override
    public void onError(String message) {
        ((WatchPartyDialogFragment) holder).binding.create.setEnabled(true);
        MediaSecret.showToast(WatchPartyActivity.getErrorMessage(message));
    }

    @Override
    public void queueInputBuffer(int index, int size, long presentationTimeUs, int flags) {
        ((MediaCodec) holder).queueInputBuffer(index, 0, size, presentationTimeUs, flags);
    }

    @Override
    public void completeQueueing() {
    }

    @Override
    public void flush() {
    }

    public JSONObject getRoom() {
        // An absent or non-object "room" yields a fresh empty JSONObject, so the chained getters
        // below never see null, but writes to that fallback are not kept in holder.
        JSONObject room = ((JSONObject) holder).optJSONObject("room");
        return room == null ? new JSONObject() : room;
    }

    public JSONArray getMembers() {
        JSONArray members = getRoom().optJSONArray("members");
        return members == null ? new JSONArray() : members;
    }

    public MediaSecret getMediaInfo() {
        JSONObject media = getRoom().optJSONObject("media");
        return new MediaSecret(media, ((JSONObject) holder).optJSONObject("media_secret"));
    }

    public String getSourceUrlHash() {
        // The room's own hash wins; the media info's hash is only the default when
        // "source_url_hash" is absent.
        return getRoom().optString("source_url_hash", getMediaInfo().getSourceUrlHash());
    }

    public String getSourceName() {
        return getRoom().optString("source_name", ((JSONObject) getMediaInfo().first).optString("source_name"));
    }

    public String getRoomCode() {
        return getRoom().optString("code");
    }

    public int getMemberId() {
        return ((JSONObject) holder).optInt("member_id");
    }

    public boolean isHost() {
        // Requiring a positive id keeps a missing member_id (0) from matching a missing
        // host_member_id (also 0).
        return getMemberId() > 0 && getMemberId() == getRoom().optInt("host_member_id");
    }

    public void setMediaSecret(JSONObject secret) {
        if (secret != null) {
            try {
                ((JSONObject) holder).put("media_secret", secret);
            } catch (Exception ignored) {
            }
        }
    }

    public void setRoom(JSONObject room) {
        if (room != null) {
            try {
                ((JSONObject) holder).put("room", room);
                // Saved only after the put succeeds; a failed put skips the save via the catch.
                saveSession();
            } catch (Exception ignored) {
            }
        }
    }

    // Persists the session without its secret and connection details.
    public void saveSession() {
        try {
            // Copies by re-parsing the text, so removing keys below leaves holder's secret and
            // connection fields in place.
            JSONObject save = new JSONObject(((JSONObject) holder).toString());
            save.remove("media_secret");
            save.remove("ws_ticket");
            save.remove("ws_url");
            save.remove("ice_servers");

            AppUtils.putPreference(save.toString(), "watch_party_session");
        } catch (Exception | StackOverflowError e) {
            // On any failure, an empty string replaces the stored session rather than leaving a
            // stale one.
            AppUtils.putPreference("", "watch_party_session");
        }
    }

    @Override
    public void onSuccess() {
        WatchPartyDialogFragment host = (WatchPartyDialogFragment) holder;
        host.binding.create.setEnabled(true);
        host.refreshUi();
    }

    @Override
    public void setParameters(Bundle params) {
        ((MediaCodec) holder).setParameters(params);
    }

    @Override
    public void shutdown() {
    }

    @Override
    public void start() {
    }
}
