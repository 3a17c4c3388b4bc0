package unnamed;

import androidx.media3.extractor.ExtractorInput;

/** Writes the sample data of a WAV file's data chunk to a track. */
public interface SampleSource {

    /** Sets up the track for the data found between the two byte positions. */
    void initializeTrack(int dataStartPosition, long dataEndPosition);

    /** Restarts output at the given time after a seek. */
    void seek(long timeUs);

    /** Writes up to bytesLeft bytes of input; returns whether the data is used up. */
    boolean writeSamples(ExtractorInput input, long bytesLeft);
}
