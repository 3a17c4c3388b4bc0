package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The tracks of a chunk stream (holders), whether it was released and the load error it keeps. */
public final class ChunkSampleQueue {
    public final List<TrackHolder> holders = new ArrayList<>();
    public boolean released;
    public Throwable pendingError;
}
