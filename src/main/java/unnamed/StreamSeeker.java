package unnamed;

import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;

import java.io.IOException;

/**
 * Seeks within an Ogg stream for a {@link PositionSeeker}: {@link #read} returns the next position
 * to read from (or -1 when none is needed, or {@code -(granule + 2)} when a seek target granule is
 * known), {@link #startSeek} sets a target granule and {@link #createSeekMap} describes the stream.
 */
public interface StreamSeeker {

    long read(ExtractorInput input) throws IOException;

    SeekMap createSeekMap();

    void startSeek(long targetGranule);
}
