/*
 * Parcelable creator that rebuilds MediaItem objects from parcels; kind is stored, but
 * createFromParcel and newArray ignore it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Creates parcelables from parcels; kind 15 makes {@link MediaItem}s. */
public final class ParcelCreatorFactory<T> implements Parcelable.Creator<T> {
    public final int kind;

    public ParcelCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T createFromParcel(Parcel source) {
        // The unchecked cast means T must be MediaItem or a supertype, or callers hit
        // ClassCastException.
        return (T) new MediaItem(source);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] newArray(int size) {
        return (T[]) new MediaItem[size];
    }
}
