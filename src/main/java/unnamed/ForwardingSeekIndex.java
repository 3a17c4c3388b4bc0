/*
 * Decorator that forwards every seek-index query to a wrapped instance. The seekable and live
 * checks are final, so subclasses can change only seek-point and duration lookups.
 */
package unnamed;

public abstract class ForwardingSeekIndex implements SeekIndex {

    public final SeekIndex delegate;

    public ForwardingSeekIndex(SeekIndex seekIndex) {
        this.delegate = seekIndex;
    }

    @Override
    public final boolean isSeekable() {
        return delegate.isSeekable();
    }

    @Override
    public final boolean isLive() {
        return delegate.isLive();
    }

    @Override
    public SeekPointPair getSeekPoints(long timeUs) {
        return delegate.getSeekPoints(timeUs);
    }

    @Override
    public long getDurationUs() {
        return delegate.getDurationUs();
    }
}
