package unnamed;

/** The legacy (platform MediaSession) side of a media session: the session core it serves. */
public final class MediaSessionLegacyStub {
    public final PlayerSession session;

    public MediaSessionLegacyStub(PlayerSession session) {
        this.session = session;
    }

    // The legacy side as DispatchTask2 9/11 and ActionTask 15 reach it: the platform session
    // (legacySession), its implementation holder (compat), and the work it runs for remote callers.
    public android.support.v4.media.session.MediaSessionCompat legacySession;
    public MediaSessionHolder compat;

    /** Sets the platform session's play queue. */
    public static void setQueue(android.support.v4.media.session.MediaSessionCompat session, java.util.List<QueueEntry> queue) {
        java.util.ArrayList<android.support.v4.media.session.MediaSessionCompat.QueueItem> items = new java.util.ArrayList<>();
        for (QueueEntry entry : queue) items.add(entry.toQueueItem());
        if (session != null) session.setQueue(items);
    }

    /** Runs a task for a remote caller (command code, the caller, whether it was checked). */
    public void dispatch(int commandCode, HolderTask task, RemoteLink caller, boolean checked) {
        task.run();
    }
}
