package unnamed;

import android.os.IBinder;

/**
 * Size limits for passing bundles and byte arrays across processes.
 */
public final class DrmUuids {
    /** Reply size after which a bundle-list binder stops adding bundles to one transaction. */
    public static final int MAX_IPC_SIZE = IBinder.getSuggestedMaxIpcSizeBytes();
    /** Largest byte-array piece put into one bundle. */
    public static final int MAX_CHUNK_LENGTH = MAX_IPC_SIZE / 2;
}
