package unnamed;

import android.os.Build;

/** The platform's SDK level, read once. */
public final class AndroidSdkLevel {
    public static final Integer sdkInt = Build.VERSION.SDK_INT;

    private AndroidSdkLevel() {
    }
}
