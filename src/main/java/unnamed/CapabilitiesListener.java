package unnamed;

/** A track selector told when renderer capabilities change: its lock and its settings. */
public final class CapabilitiesListener {
    public final Object lock = new Object();
    public Object settings;
}
