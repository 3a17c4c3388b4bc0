/*
 * Immutable value pairing a timestamp with a count and an enabled flag.
 */
package unnamed;

public final class TimedState {

    public final long timeUs;

    public final int count;

    public final boolean isEnabled;

    public TimedState(long timeUs, int count, boolean isEnabled) {
        this.timeUs = timeUs;
        this.isEnabled = isEnabled;
        this.count = count;
    }
}
