package unnamed;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Timeline;
import androidx.media3.datasource.TransferListener;
import androidx.media3.exoplayer.source.CompositeMediaSource;
import androidx.media3.exoplayer.source.MediaSource;

/**
 * Wraps one child source and passes its timeline, media entry and IDs through. Subclasses
 * customise behaviour through transform and handleEvent.
 */
public abstract class DelegatingPresenter extends CompositeMediaSource<Void> {
    public final MediaSource delegate;

    public DelegatingPresenter(MediaSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Timeline getInitialTimeline() {
        return delegate.getInitialTimeline();
    }

    @Override
    public final MediaItem getMediaItem() {
        return delegate.getMediaItem();
    }

    @Override
    public final boolean isSingleWindow() {
        return delegate.isSingleWindow();
    }


    /**
     * Transforms a media period ID from the underlying timeline of the source into a new one for
     * this timeline. The default implementation returns {@code mediaPeriodId} unchanged.
     *
     */
    public MediaSource.MediaPeriodId transform(MediaSource.MediaPeriodId mediaPeriodId) {
        return mediaPeriodId;
    }

    /**
     * Handles timeline changes from {@code delegate}.
     *
     * @param timeline The timeline of the {@code delegate}.
     */
    public abstract void handleEvent(Timeline timeline);

    /**
     * Prepares {@code delegate} as a child source.
     */
    public final void notifyDelegate() {
        // The null id works because there is only one child; mapPeriodId ignores the id.
        prepareChildSource(
                /* id= */ null,
                delegate);
    }

    public void start() {
        // Called when this source is prepared.
        notifyDelegate();
    }

    @Override
    public void updateMediaItem(MediaItem mediaItem) {
        delegate.updateMediaItem(mediaItem);
    }

    @Override
    public final void prepareSourceInternal(TransferListener transferListener) {
        // Both the listener and the handler are stored before start(), so they exist when the
        // child is prepared.
        super.prepareSourceInternal(transferListener);
        start();
    }

    @Override
    public final MediaSource.MediaPeriodId getMediaPeriodIdForChildMediaPeriodId(Void id, MediaSource.MediaPeriodId mediaPeriodId) {
        return transform(mediaPeriodId);
    }

    @Override
    public final int getWindowIndexForChildWindowIndex(Void mediaPeriodId, int mediaPeriodWindowIndex) {
        // Window indices and media times are returned as given; only period IDs go through
        // transform.
        return mediaPeriodWindowIndex;
    }

    @Override
    public final long getMediaTimeForChildMediaTime(Void mediaPeriodId, long mediaTimeMs, MediaSource.MediaPeriodId unused) {
        return mediaTimeMs;
    }

    @Override
    public final void onChildSourceInfoRefreshed(Void mediaPeriodId, MediaSource mediaSource, Timeline newTimeline) {
        // Every timeline change from the child reaches handleEvent, and the source argument is not
        // used.
        handleEvent(newTimeline);
    }
}
