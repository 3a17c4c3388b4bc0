package unnamed;

/** One track of an RTSP period: the track and its loadable (trackInfo), and the loader running it. */
public final class LoaderWrapper {
    public final TrackInfo trackInfo;
    public final Loader loader = new Loader();
    public final int index;

    public LoaderWrapper(RtspMediaPeriod period, RtspTrack track, int index, Object channelFactory) {
        this.trackInfo = new TrackInfo(track);
        this.index = index;
    }

    /** A track with its loadable. */
    public static final class TrackInfo {
        public final RtspTrack track;
        public final RtpLoadable loadable;

        public TrackInfo(RtspTrack track) {
            this.track = track;
            this.loadable = new RtpLoadable(track);
        }
    }

    /** Runs a loadable and reports to a callback; remembers what it runs. */
    public static final class Loader {
        public RtpLoadable current;
        public PeriodCallback callback;

        public void startLoading(RtpLoadable loadable, PeriodCallback callback, int retryCount) {
            this.current = loadable;
            this.callback = callback;
        }
    }
}
