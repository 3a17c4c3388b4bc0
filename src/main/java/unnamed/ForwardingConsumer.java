/*
 * Pushes one fixed MediaMetadata to whatever it is given, both as a media3 ListenerSet event and
 * as a Consumer.
 */
package unnamed;

public final class ForwardingConsumer implements androidx.media3.common.util.ListenerSet.Event, androidx.core.util.Consumer {
    public final int kind;
    public final androidx.media3.common.MediaMetadata target;

    public ForwardingConsumer(androidx.media3.common.MediaMetadata forwardTarget, int i) {
        this.kind = i;
        this.target = forwardTarget;
    }

    @Override // unnamed.Resolver
    public final void accept(Object obj) {
        ((VolumeTarget) obj).setPlaylistMetadata(this.target);
    }

    @Override // unnamed.Event
    public final void invoke(Object obj) {
        androidx.media3.common.Player.Listener controllerCallback = (androidx.media3.common.Player.Listener) obj;
        // Both kinds notify the listener the same way, so kind does not change the result.
        switch (this.kind) {
            case 0:
                controllerCallback.onPlaylistMetadataChanged(this.target);
                break;
            default:
                controllerCallback.onPlaylistMetadataChanged(this.target);
                break;
        }
    }
}
