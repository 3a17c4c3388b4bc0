package unnamed;

/**
 * Creates a watch-party room from the player (runs on the session's executor): posts the media
 * and playback state, then joins the new room on the main thread with this player as host.
 */
public final class ExportTask implements Runnable {
    public final WatchPartySession session;
    public final MediaSecret media;
    public final long positionMs;
    public final long durationMs;
    public final float speed;
    public final boolean allowSourceShare;
    public final WatchPartyCallback callback;
    public final PlayerBridge player;

    public ExportTask(WatchPartySession session, MediaSecret media, long positionMs, long durationMs, float speed, boolean allowSourceShare, WatchPartyCallback callback, boolean playing, PlayerBridge player) {
        this.session = session;
        this.media = media;
        this.positionMs = positionMs;
        this.durationMs = durationMs;
        this.speed = speed;
        this.allowSourceShare = allowSourceShare;
        this.callback = callback;
        this.player = player;
    }

    @Override
    public void run() {
        try {
            WatchPartyRoom room = new WatchPartyRoom(WatchApi.buildCreateBody(media, positionMs, durationMs, speed, allowSourceShare));
            session.mainHandler.post(() -> {
                session.player = player;
                new RoomSocketTask(session, room, callback, 0).run();
            });
        } catch (Exception e) {
            session.postFailure(callback, WatchPartySession.errorMessage(e));
        }
    }
}
