package unnamed;

import android.content.Context;

/** A media-store loader factory for scoped storage, for the given data class. */
public final class QStorageLoader {
    public final Context context;
    public final Class<?> dataClass;

    public QStorageLoader(Context context, Class<?> dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }
}
