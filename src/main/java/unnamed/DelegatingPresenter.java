package unnamed;

/**
 * Wraps one child source and passes its timeline, media entry and IDs through. Subclasses
 * customise behaviour through transform and handleEvent.
 */
public abstract class DelegatingPresenter extends CompositeSourceBase {
    public final SourceNode delegate;

    public DelegatingPresenter(SourceNode delegate) {
        this.delegate = delegate;
    }

    @Override
    public final BaseTimeline getTimeline() {
        return delegate.getTimeline();
    }

    @Override
    public final MediaEntry getMediaEntry() {
        return delegate.getMediaEntry();
    }

    @Override
    public final boolean hasSingleWindow() {
        return delegate.hasSingleWindow();
    }


    /**
     * Transforms a media period ID from the underlying timeline of the source into a new one for
     * this timeline. The default implementation returns {@code mediaPeriodId} unchanged.
     *
     */
    public PeriodId transform(PeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    /**
     * Handles timeline changes from {@code delegate}.
     *
     * @param timeline The timeline of the {@code delegate}.
     */
    public abstract void handleEvent(BaseTimeline timeline);

    /**
     * Prepares {@code delegate} as a child source.
     */
    public final void notifyDelegate() {
        // The null id works because there is only one child; mapPeriodId ignores the id.
        prepareChild(
                /* id= */ null,
                delegate);
    }

    public void start() {
        // Called when this source is prepared.
        notifyDelegate();
    }

    @Override
    public void updateMediaEntry(MediaEntry mediaItem) {
        delegate.updateMediaEntry(mediaItem);
    }

    @Override
    public final void prepareInternal(BandwidthEstimator transferListener) {
        // Both the listener and the handler are stored before start(), so they exist when the
        // child is prepared.
        this.transferListener = transferListener;
        eventHandler = MediaUtil.createHandler(null);
        start();
    }

    @Override
    public final PeriodId mapPeriodId(Object id, PeriodId mediaPeriodId) {
        return transform(mediaPeriodId);
    }

    @Override
    public final int mapWindowIndex(int mediaPeriodWindowIndex, Object mediaPeriodId) {
        // Window indices and media times are returned as given; only period IDs go through
        // transform.
        return mediaPeriodWindowIndex;
    }

    @Override
    public final long mapMediaTime(Object mediaPeriodId, long mediaTimeMs, PeriodId unused) {
        return mediaTimeMs;
    }

    @Override
    public final void onChildTimelineChanged(Object mediaPeriodId, SourceNode mediaSource, BaseTimeline newTimeline) {
        // Every timeline change from the child reaches handleEvent, and the source argument is not
        // used.
        handleEvent(newTimeline);
    }
}
