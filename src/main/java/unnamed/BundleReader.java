/*
 * Returns the bundle stored under key in the given bundle, using the platform getter.
 */
package unnamed;

import android.os.Bundle;

/** Reads a nested bundle. */
public final class BundleReader {
    private BundleReader() {
    }

    public static Bundle getBundle(String key, Bundle bundle) {
        return bundle.getBundle(key);
    }
}
