/*
 * Immutable non-negative long value, checked when created; ZERO is a shared instance for 0.
 */
package unnamed;

public final class Timestamp {

  public static final Timestamp ZERO = new Timestamp(0L);

  public final long value;

  public Timestamp(long value) {
    Checks.checkArgument(value >= 0L);
    this.value = value;
  }
}
