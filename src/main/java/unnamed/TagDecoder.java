package unnamed;

import androidx.media3.extractor.metadata.id3.Id3Decoder;

/** Decodes an ID3 tag with the frames the filter picks. */
public final class TagDecoder {
    private final Id3Decoder decoder;

    public TagDecoder(FrameFilter filter) {
        this.decoder = new Id3Decoder(filter);
    }

    /** Decodes the first size bytes of data; null when they hold no valid tag. */
    public TagMetadata decode(int size, byte[] data) {
        androidx.media3.common.Metadata metadata = decoder.decode(data, size);
        return metadata == null ? null : new TagMetadata(metadata);
    }
}
