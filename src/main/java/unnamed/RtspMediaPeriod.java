package unnamed;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The media period of an RTSP source: the handler its work is posted on, the factory of data
 * channels, a loader per track, the callback of the loads and the listener holding the source.
 */
public final class RtspMediaPeriod {
    public Handler handler;
    public Object channelFactory;
    public final List<LoaderWrapper> loaderWrappers = new ArrayList<>();
    public PeriodCallback loaderCallback;
    public final SourceListener sourceListener = new SourceListener();

    /** Holds the source (an RtspSource) whose timeline the period updates. */
    public static final class SourceListener {
        public Object source;
    }
}
