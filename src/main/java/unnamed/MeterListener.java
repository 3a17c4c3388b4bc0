package unnamed;

/**
 * The network type listener of a bandwidth estimator (meter).
 */
public final class MeterListener {
    public BandwidthEstimator meter;
}
