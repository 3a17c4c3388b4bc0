/*
 * Byte payload tagged with a time in microseconds; compareTo looks at the times only, so equal
 * times compare as 0 whatever the bytes hold.
 */
package unnamed;

public final class TimedBytes implements Comparable {

    public final long timeUs;
    public final byte[] bytes;

    public TimedBytes(long timeUs, byte[] bytes) {
      this.timeUs = timeUs;
      this.bytes = bytes;
    }

    @Override
    public final int compareTo(Object o) {
      TimedBytes other = (TimedBytes) o;
      return Long.compare(this.timeUs, other.timeUs);
    }
}
