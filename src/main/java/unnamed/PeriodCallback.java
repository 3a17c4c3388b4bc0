package unnamed;

/** What an RTSP client reports to: the media period it feeds, and request failures. */
public abstract class PeriodCallback {
    public RtspMediaPeriod period;

    public abstract void onRequestFailed(String message, Throwable cause);
}
