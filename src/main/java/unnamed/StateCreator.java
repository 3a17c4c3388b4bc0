/*
 * Rebuilds a SpanSavedState from a parcel for every mode, since mode 5 and the default share one
 * branch. newArray likewise always makes SpanSavedState arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable.Creator of the app's saved states, chosen by mode; mode 5 reads a SpanSavedState back
 * in the order its writeToParcel wrote it.
 */
public final class StateCreator implements Parcelable.ClassLoaderCreator {
    public final int mode;

    public StateCreator(int mode) {
        this.mode = mode;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // With no class loader given, readArrayList gets null for the items list.
        return createFromParcel(parcel, null);
    }

    @Override
    public Object createFromParcel(Parcel parcel, ClassLoader loader) {
        switch (mode) {
            case 5:
            default: {
                SpanSavedState state = new SpanSavedState();
                state.selectedPosition = parcel.readInt();
                state.pageLimit = parcel.readInt();
                state.idCount = parcel.readInt();
                // An array is read only when its count is positive, so a zero count leaves ids or
                // extras unset and reads nothing more. The counts and fields must come in the
                // order the writer put them.
                if (state.idCount > 0) {
                    state.ids = new int[state.idCount];
                    parcel.readIntArray(state.ids);
                }
                state.extraCount = parcel.readInt();
                if (state.extraCount > 0) {
                    state.extras = new int[state.extraCount];
                    parcel.readIntArray(state.extras);
                }
                // Flags arrive as ints, and only 1 means true.
                state.flagA = parcel.readInt() == 1;
                state.flagB = parcel.readInt() == 1;
                state.flagC = parcel.readInt() == 1;
                state.items = parcel.readArrayList(loader);
                return state;
            }
        }
    }

    @Override
    public Object[] newArray(int size) {
        return new SpanSavedState[size];
    }
}
