package unnamed;

import android.util.SparseArray;

/** A transport stream reader: the section readers by PID, the program tables still awaited, its mode. */
public final class TsReader {
    public final SparseArray payloadReaders = new SparseArray();
    public int remainingPmts;
    public int mode;
}
