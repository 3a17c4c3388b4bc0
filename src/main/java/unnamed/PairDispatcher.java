package unnamed;

/**
 * Posts a media period's events to one registered listener (owner.listener), with the window
 * index and period given as a pair.
 */
public final class PairDispatcher {
    public final ListenerHolder owner;

    public PairDispatcher(ListenerHolder owner) {
        this.owner = owner;
    }
}
