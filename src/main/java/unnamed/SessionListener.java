package unnamed;

import org.json.JSONObject;

/**
 * Watch-party events a screen or panel registers for through WatchPartySession.addListener. Every
 * event has an empty default, so a listener overrides only what it shows.
 */
public interface SessionListener {
    /** The room (members, media, playback) changed; null after leaving. */
    default void onSessionChanged(WatchPartyRoom room) {
    }

    /** The connection was (re)established or dropped, or the room was left. */
    default void onStateReset() {
    }

    default void onError(String code) {
    }

    /** A member asks the host to play, pause, seek, change speed or switch (host only). */
    default void onControlRequest(JSONObject request) {
    }

    /** The host granted this member its temporary source. */
    default void onSourceGrant(JSONObject grant) {
    }

    default void onChatMessage(JSONObject message) {
    }

    default void onDanmaku(JSONObject message) {
    }
}
