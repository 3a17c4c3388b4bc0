package unnamed;

/** Work posted on an RTSP period's handler; kind 0 marks the tracks as all known. */
public final class PeriodRunnable implements Runnable {
    public final RtspMediaPeriod period;
    public final int kind;
    public boolean tracksEnded;

    public PeriodRunnable(RtspMediaPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        tracksEnded = kind == 0;
    }
}
