package unnamed;

import androidx.media3.common.util.Util;

/**
 * Media helpers of the player copies (media3 Util).
 */
public final class Mp4Decoder {
    public static final String DEVICE_INFO = Util.DEVICE_DEBUG_INFO;

    private Mp4Decoder() {
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
