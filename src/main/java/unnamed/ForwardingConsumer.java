package unnamed;

/**
 * accept assigns target to a VolumeTarget. invoke passes target to notifyTarget the same way for
 * every kind.
 */
public final class ForwardingConsumer implements androidx.media3.common.util.ListenerSet.Event, androidx.core.util.Consumer {
    public final int kind;
    public final ForwardTarget target;

    public ForwardingConsumer(ForwardTarget forwardTarget, int i) {
        this.kind = i;
        this.target = forwardTarget;
    }

    @Override // unnamed.Resolver
    public final void accept(Object obj) {
        ((VolumeTarget) obj).setTarget(this.target);
    }

    @Override // unnamed.Event
    public final void invoke(Object obj) {
        ControllerCallback controllerCallback = (ControllerCallback) obj;
        switch (this.kind) {
            case 0:
                controllerCallback.notifyTarget(this.target);
                break;
            default:
                controllerCallback.notifyTarget(this.target);
                break;
        }
    }
}
