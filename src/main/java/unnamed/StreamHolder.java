/*
 * A mutable holder for one StreamSource, which stays null until it is assigned.
 */
package unnamed;

public final class StreamHolder {
    public StreamSource stream;

    public StreamHolder() {
    }
}
