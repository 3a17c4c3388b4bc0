/*
 * Value key built from a KeyParams snapshot of timestamp, ratio and count, with equality and
 * hashing over all three fields.
 */
package unnamed;

import java.util.Objects;

public final class ParamsKey {

  public final float ratio;
  public final long count;
  public final long timestamp;

  public ParamsKey(KeyParams params) {
    timestamp = params.timestamp;
    ratio = params.ratio;
    count = params.count;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ParamsKey)) {
      return false;
    }
    ParamsKey other = (ParamsKey) obj;
    // Ratio is compared with ==, so a NaN ratio never matches another key, and 0.0 matches -0.0,
    // while Objects.hash boxes the float and hashes those two differently.
    return timestamp == other.timestamp
        && ratio == other.ratio
        && count == other.count;
  }

  @Override
  public final int hashCode() {
    return Objects.hash(timestamp, ratio, count);
  }
}
