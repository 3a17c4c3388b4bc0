package unnamed;

/** The node provider used from API 26; it serves the same nodes as NodeProviderBase. */
public final class NodeProviderApi26 extends NodeProviderBase {
    public NodeProviderApi26(PlayerHelper helper) {
        super(helper);
    }
}
