/*
 * A track key of name plus start and end, where a negative start on either side acts as a wildcard
 * in equality.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Objects;

public class TrackKey {
    public final String name;
    public final int start;
    public final int end;

    public TrackKey(String name, int start, int end) {
        this.name = name;
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TrackKey)) return false;
        TrackKey oth = (TrackKey) obj;
        // A negative start on either side means the start is ignored
        if (start < 0 || oth.start < 0) {
            return TextUtils.equals(name, oth.name) && end == oth.end;
        } else {
            return TextUtils.equals(name, oth.name) && start == oth.start && end == oth.end;
        }
    }

    @Override
    public final int hashCode() {
        // Start is left out of the hash so that keys equal under the wildcard rule still hash
        // alike. For example, ("a", -1, 5) equals ("a", 3, 5), and both hash from "a" and 5.
        return Objects.hash(name, end);
    }
}
