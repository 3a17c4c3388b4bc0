/*
 * Reports how much a value changed since the previous call.
 */
package unnamed;

public final class ElapsedTracker {
	public long lastValue;

	/**
	 * Stores the new value and returns its difference from the previous one.
	 *
	 * @param value New value
	 * @return Difference from the previous value
	 */
	public long update(long value) {
		// lastValue starts at 0, so the first delta is the value itself: update(5) then update(8)
		// return 5 and 3.
		long delta = value - this.lastValue;
		this.lastValue = value;
		return delta;
	}
}
