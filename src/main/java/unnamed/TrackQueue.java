package unnamed;

/**
 * The queue of one track type (video, audio or metadata): a selected extractor is recorded in it
 * and the queue is the output its data goes to.
 */
public final class TrackQueue extends OrientationHelper {

    public TrackQueue(int lookback) {
        super(lookback);
    }

    public Object selectForVideo(VideoExtractor extractor) {
        add(extractor);
        return this;
    }

    public Object selectForMetadata(MetadataExtractor extractor) {
        add(extractor);
        return this;
    }
}
