package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

/** Picks which ID3 frames are decoded. */
public interface FrameFilter extends Id3Decoder.FramePredicate {
}
