package unnamed;

import android.os.Parcelable;

/** A parcelable copy of a value, made through the given creator. */
public final class ParcelUtil {
    private ParcelUtil() {
    }

    public static Parcelable toParcelable(Object value, Parcelable.Creator creator) {
        Parcelable parcelable = value instanceof MediaItemDescription ? ((MediaItemDescription) value).description : (Parcelable) value;
        return SyncUtils.copyParcelable(parcelable, creator);
    }
}
