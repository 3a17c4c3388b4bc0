/*
 * Keeps separate video, audio and metadata queues alongside the base items of the parent class,
 * all created with the same lookback. selectOutput routes video and metadata extractors to their
 * own queue. getItems returns a read-only concatenation of the items of all four lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MultiQueue extends OrientationHelper {

    public final TrackQueue videoQueue;
    public final TrackQueue audioQueue;
    public final TrackQueue metadataQueue;

    public MultiQueue(int lookback) {
        super(lookback);
        videoQueue = new TrackQueue(lookback);
        audioQueue = new TrackQueue(lookback);
        metadataQueue = new TrackQueue(lookback);
    }

    @Override
    public final List getItems() {
        // The order is base items, then video, audio and metadata. The result is a fresh copy, so
        // later queue changes do not show in it, and each items field must be an ArrayList or the
        // cast throws.
        List result = new ArrayList(Collections.unmodifiableList((ArrayList) this.items));
        result.addAll(Collections.unmodifiableList((ArrayList) videoQueue.items));
        result.addAll(Collections.unmodifiableList((ArrayList) audioQueue.items));
        result.addAll(Collections.unmodifiableList((ArrayList) metadataQueue.items));
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns an output suitable for writing the data of {@code extractor}.
     *
     * @param extractor The {@link Extractor} requiring an output.
     * @return The suitable output, or null for an unsupported extractor type.
     */
    public final Object selectOutput(Extractor extractor) throws ExtractorException {
        if (extractor instanceof VideoExtractor) {
            return videoQueue.selectForVideo((VideoExtractor)extractor);
        } else if (extractor instanceof MetadataExtractor) {
            return metadataQueue.selectForMetadata((MetadataExtractor)extractor);
        } else {
            // Extractors that are neither video nor metadata reach checkType, and if that call
            // returns normally the method yields null.
            Preconditions.checkType(extractor, "Invalid extractor type: ");
            return null;
        }
    }
}
