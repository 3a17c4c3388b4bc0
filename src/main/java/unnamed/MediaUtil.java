package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.Util;

/**
 * Static media helpers the player code shares: time unit conversions, handler posting, audio
 * channel masks, MP4 brand names and a few constants, mostly passing on to media3's Util.
 */
public final class MediaUtil {
    public static final String TAG = "Util";
    public static final String LABEL = "media3";
    public static final String deviceName = Util.DEVICE;
    public static final String DEVICE_INFO = Util.DEVICE_DEBUG_INFO;
    public static final byte[] EMPTY_BYTES = Util.EMPTY_BYTE_ARRAY;
    public static final byte[] EMPTY_BYTE_ARRAY = Util.EMPTY_BYTE_ARRAY;

    private MediaUtil() {
    }

    public static long usToMs(long timeUs) {
        return Util.usToMs(timeUs);
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    public static long sampleCountToDurationUs(long sampleCount, int sampleRate) {
        return Util.sampleCountToDurationUs(sampleCount, sampleRate);
    }

    public static int ceilDiv(int numerator, int denominator) {
        return Util.ceilDivide(numerator, denominator);
    }

    public static boolean isLinearPcmEncoding(int encoding) {
        return Util.isEncodingLinearPcm(encoding);
    }

    /** The AudioFormat channel mask for a channel count (0 when there is none). */
    public static int channelCountToConfig(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }

    /** The AudioFormat channel mask for a channel count, as for channelCountToConfig. */
    public static int getChannelMask(int channelCount) {
        return Util.getAudioTrackChannelConfig(channelCount);
    }

    /** The API level whose AudioFormat introduced the encoding. */
    public static int getMinApiForEncoding(int encoding) {
        return Util.getApiLevelThatAudioFormatIntroducedAudioEncoding(encoding);
    }

    /** A handler on the current thread's looper, or the main looper when it has none. */
    public static Handler createHandler(Handler.Callback callback) {
        return Util.createHandlerForCurrentOrMainLooper(callback);
    }

    public static Looper getCurrentOrMainLooper() {
        return Util.getCurrentOrMainLooper();
    }

    /** Posts the runnable to the handler; false when the handler's looper is exiting. */
    public static boolean post(Handler handler, Runnable runnable) {
        return handler.post(runnable);
    }

    /** The four characters of an MP4 brand code, e.g. 0x69736F6D gives "isom". */
    public static String formatBrand(int brand) {
        char[] chars = new char[4];
        for (int i = 0; i < 4; i++) {
            chars[i] = (char) ((brand >>> (24 - 8 * i)) & 0xFF);
        }
        return new String(chars);
    }
}
