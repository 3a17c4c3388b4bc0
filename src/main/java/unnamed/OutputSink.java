package unnamed;

import java.io.OutputStream;

/**
 * Where written data goes: the stream DispatchTask3 3 writes a chunk to.
 */
public final class OutputSink {
    public OutputStream stream;
}
