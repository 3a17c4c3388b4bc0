/*
 * Immutable value key built from a format, a width and height, an options map and a string. equals
 * and hashCode both use all five fields, so keys built from equal parts are equal and hash alike.
 */
package unnamed;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class CacheKey {
    public final String key;
    public final ImmutableMap options;
    public final androidx.media3.common.Format signature;
    public final int height;
    public final int width;

    public CacheKey(androidx.media3.common.Format signature, int width, int height, Map preferredMediaFormats, String str) {
        this.width = width;
        this.height = height;
        this.signature = signature;
        // ImmutableMap.copyOf takes a snapshot, so later edits to the caller's map don't change
        // this key; it rejects null keys or values.
        this.options = ImmutableMap.copyOf(preferredMediaFormats);
        this.key = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj != null) {
            if (CacheKey.class == obj.getClass()) {
                CacheKey convertibleBitmap = (CacheKey) obj;
                return this.width == convertibleBitmap.width && this.height == convertibleBitmap.height && this.signature.equals(convertibleBitmap.signature) && this.options.equals(convertibleBitmap.options) && this.key.equals(convertibleBitmap.key);
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Standard 31-based mix seeded with 217 (7*31); e.g. width 2, height 3 gives 219*31+3 =
        // 6792 before signature, options and key are folded in.
        return this.key.hashCode() + (this.options.hashCode() + (this.signature.hashCode() + ((217 + this.width) * 31 + this.height) * 31) * 31) * 31;
    }
}
