/*
 * Parcelable saved state for a span-based list, holding the selection, page limit, id and extra
 * arrays, three flags and a list of items. Its CREATOR must read the fields back in exactly the
 * order that writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SpanSavedState implements Parcelable {

    public static final Creator<SpanSavedState> CREATOR = new StateCreator(5);
    public boolean flagA;
    public boolean flagB;
    public ArrayList items;
    public int selectedPosition;
    public int idCount;
    public int pageLimit;
    public int[] ids;
    public boolean flagC;
    public int extraCount;
    public int[] extras;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(selectedPosition);
        parcel.writeInt(pageLimit);
        parcel.writeInt(idCount);
        // The id array is written only when idCount is positive, so a reader must check the count
        // first to know whether an array follows; a zero or negative count writes no array.
        if (idCount > 0) {
            parcel.writeIntArray(ids);
        }
        parcel.writeInt(extraCount);
        if (extraCount > 0) {
            parcel.writeIntArray(extras);
        }
        // Booleans are stored as the ints 1 and 0 because this sequence writes each flag with
        // writeInt.
        parcel.writeInt(flagA ? 1 : 0);
        parcel.writeInt(flagB ? 1 : 0);
        parcel.writeInt(flagC ? 1 : 0);
        parcel.writeList(items);
    }
}
