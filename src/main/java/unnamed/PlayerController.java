package unnamed;

/**
 * A player's internal state as the observers it registers with the system reach it: whether it
 * was released, and the value changes they report (value, what kind of value, and the player
 * event code it is reported under), handed to the player's change handler.
 */
public final class PlayerController {
    public volatile boolean released;
    public final Handler changeHandler;

    public PlayerController(Handler changeHandler) {
        this.changeHandler = changeHandler;
    }

    public void onValueChanged(int value, int kind, int eventCode) {
        changeHandler.onValueChanged(value, kind, eventCode);
    }

    /** Applies a reported value change to the player. */
    public interface Handler {
        void onValueChanged(int value, int kind, int eventCode);
    }

    // The player's application-side state that DispatchTask 22 (playback info updates) and
    // TaskRunnable 1 (audio session id) read.
    public int pendingCount;
    public int pendingReason;
    public boolean pendingReset;
    public MediaSnapshot current = new MediaSnapshot();
    public int maskingIndex = -1;
    public long maskingPositionMs;
    public final java.util.List<PeriodHolder> holders = new java.util.ArrayList<>();
    public final androidx.media3.common.Timeline.Period period = new androidx.media3.common.Timeline.Period();
    public AudioSessionTracker audioTracker;
    public android.content.Context context;

    /** The window playing now: the masked one while a seek is pending, else the first. */
    public int currentWindowIndex() {
        return maskingIndex >= 0 ? maskingIndex : 0;
    }

    /** Takes the new playback state; the player's listeners are told through the change handler. */
    public void dispatchTimeline(MediaSnapshot snapshot, int changeReason, boolean positionChanged, int discontinuityReason,
                                 long positionUs, int windowIndex, boolean seekProcessed) {
        current = snapshot;
        if (positionChanged) {
            maskingIndex = -1;
            maskingPositionMs = 0L;
        }
        changeHandler.onValueChanged(windowIndex, discontinuityReason, changeReason);
    }
}
