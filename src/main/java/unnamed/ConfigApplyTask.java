package unnamed;

/**
 * Applies the server switches read from /config on the main thread: the watch-party and voice
 * features (kept in preferences for the next start); voice stops when switched off.
 */
public final class ConfigApplyTask implements Runnable {
    public final WatchPartySession session;
    public final boolean voiceEnabled;
    public final boolean featureEnabled;
    public final int kind;

    public ConfigApplyTask(WatchPartySession session, boolean voiceEnabled, boolean featureEnabled, int kind) {
        this.session = session;
        this.voiceEnabled = voiceEnabled;
        this.featureEnabled = featureEnabled;
        this.kind = kind;
    }

    @Override
    public void run() {
        session.stopped = false;
        session.featureEnabled = featureEnabled;
        session.voiceEnabled = voiceEnabled;
        AppUtils.putPreference(featureEnabled ? 1 : 0, "watch_party_feature");
        AppUtils.putPreference(voiceEnabled ? 1 : 0, "watch_voice_feature");
        if (!voiceEnabled && session.roomController.active) session.roomController.stop();
        session.notifySession();
    }
}
