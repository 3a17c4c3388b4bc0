package unnamed;

/**
 * The target that a ForwardingConsumer hands on to volume targets and controller callbacks.
 */
public interface ForwardTarget {
}
