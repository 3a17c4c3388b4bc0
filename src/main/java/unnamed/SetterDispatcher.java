/*
 * Delivers one PlaybackException to listeners through ListenerSet, with kind choosing the action.
 * Kind 0, which the collector constructor always sets, stores the exception in an ErrorTracker's
 * lastError. Kinds 1 and 3 call onPlayerError, and kind 2 or any other value calls
 * onPlayerErrorChanged on a ControllerCallback, so each listener's type must match the kind.
 */
package unnamed;

public final class SetterDispatcher implements androidx.media3.common.util.ListenerSet.Event {
    public final int kind;
    public final androidx.media3.common.PlaybackException value;

    public SetterDispatcher(PlayerAnalyticsCollector collector, androidx.media3.common.PlaybackException value) {
        this.kind = 0;
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0:
                ((ErrorTracker) obj).lastError = value;
                return;
            case 1:
                ((ControllerCallback) obj).onPlayerError(value);
                return;
            case 2:
                ((ControllerCallback) obj).onPlayerErrorChanged(value);
                return;
            case 3:
                ((ControllerCallback) obj).onPlayerError(value);
                return;
            default:
                ((ControllerCallback) obj).onPlayerErrorChanged(value);
                return;
        }
    }

    public SetterDispatcher(int kind, androidx.media3.common.PlaybackException value) {
        this.kind = kind;
        this.value = value;
    }
}
