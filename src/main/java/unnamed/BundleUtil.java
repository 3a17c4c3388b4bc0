/*
 * Builds a Bundle from Kotlin key-value pairs by delegating to the AndroidX bundleOf helper.
 */
package unnamed;

import android.os.Bundle;

import androidx.core.os.BundleKt;

/** A bundle of key-value pairs. */
public final class BundleUtil {
    private BundleUtil() {
    }

    public static Bundle bundleOf(kotlin.Pair[] pairs) {
        return BundleKt.bundleOf(pairs);
    }
}
