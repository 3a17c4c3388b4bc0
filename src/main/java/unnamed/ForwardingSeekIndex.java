/*
 * Decorator that forwards every seek-index query to a wrapped instance. The seekable check is
 * final, so subclasses can change only seek-point and duration lookups.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;

public abstract class ForwardingSeekIndex implements SeekMap {

    public final SeekMap delegate;

    public ForwardingSeekIndex(SeekMap seekIndex) {
        this.delegate = seekIndex;
    }

    @Override
    public final boolean isSeekable() {
        return delegate.isSeekable();
    }


    @Override
    public SeekPoints getSeekPoints(long timeUs) {
        return delegate.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return delegate.getDurationUs();
    }
}
