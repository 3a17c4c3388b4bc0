package unnamed;

import androidx.media3.common.Metadata;

/** The metadata decoded from an ID3 tag. */
public final class TagMetadata {
    public final Metadata metadata;

    public TagMetadata(Metadata metadata) {
        this.metadata = metadata;
    }
}
