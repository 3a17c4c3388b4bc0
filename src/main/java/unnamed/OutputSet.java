package unnamed;

import androidx.media3.extractor.TrackOutput;

/**
 * The caption track outputs a caption (SEI) reader writes to.
 */
public final class OutputSet {
    public TrackOutput[] outputs = new TrackOutput[0];
}
