package unnamed;

import android.content.Context;

import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.upstream.SlidingPercentile;

import java.util.ArrayList;
import java.util.List;

/**
 * A bandwidth estimate (media3 DefaultBandwidthMeter state): the network type and country it is
 * for, the estimate, the open streams, the current sample (start, bytes) and the totals, the
 * recent samples, and the listeners told of each sample (bytes, elapsed ms, estimate).
 */
public final class BandwidthEstimator {
    public Context context;
    public Clock clock = Clock.DEFAULT;
    public int networkType;
    public boolean resetOnNetworkChange = true;
    public String countryCode;
    public long bitrateEstimate;
    public int streamCount;
    public long sampleStartMs;
    public long sampleBytes;
    public long totalElapsedMs;
    public long totalBytes;
    public Object bitrateSamples = new SlidingPercentile(2000);
    public final List<SampleListener> listeners = new ArrayList<>();

    /** The starting estimate for a network type (bits per second): faster networks start higher. */
    public long initialBitrate(int type) {
        switch (type) {
            case 2: return 1_000_000L;      // Wi-Fi
            case 3: return 100_000L;        // 2G
            case 4: return 500_000L;        // 3G
            case 5: return 1_500_000L;      // 4G
            case 7: return 5_000_000L;      // Ethernet
            case 9: case 10: return 4_000_000L; // 5G
            default: return 1_000_000L;
        }
    }

    public void notifySample(long bytes, int elapsedMs, long bitrate) {
        for (SampleListener listener : listeners) listener.onSample(elapsedMs, bytes, bitrate);
    }

    /** Told of each bandwidth sample. */
    public interface SampleListener {
        void onSample(int elapsedMs, long bytes, long bitrate);
    }
}
