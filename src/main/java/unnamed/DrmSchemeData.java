/*
 * Pairs a DRM scheme UUID with its data bytes, and works out once, when the class loads, a flag
 * telling whether the device matches one manufacturer and one of two model codes.
 */
package unnamed;

import android.os.Build;

import java.util.UUID;

public final class DrmSchemeData {

  public final UUID uuid;
  public final byte[] data;

  public DrmSchemeData(UUID uuid, byte[] data) {
    this.uuid = uuid;
    this.data = data;
  }

  /** Whether the device is an Amazon model AFTM or AFTB. */
  public static final boolean isFireTv;

  static {
    boolean isFireTv1;
    if ("Amazon".equals(Build.MANUFACTURER)) {
      String model = Build.MODEL;
      isFireTv1 = "AFTM".equals(model)
              || "AFTB".equals(model);
    } else {
      isFireTv1 = false;
    }
    isFireTv = isFireTv1;
  }
}
