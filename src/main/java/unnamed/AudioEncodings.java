package unnamed;

import androidx.media3.common.C;

import com.google.common.collect.ImmutableMap;

/**
 * The compressed surround encodings that direct playback is probed for, each with the most
 * channels it can carry.
 */
public final class AudioEncodings {
    public static final ImmutableMap encodingMap = ImmutableMap.builder()
            .put(C.ENCODING_AC3, 6)
            .put(C.ENCODING_AC4, 6)
            .put(C.ENCODING_DTS, 10)
            .put(C.ENCODING_DTS_UHD_P2, 10)
            .put(C.ENCODING_E_AC3_JOC, 6)
            .put(C.ENCODING_E_AC3, 8)
            .put(C.ENCODING_DTS_HD, 10)
            .put(C.ENCODING_DOLBY_TRUEHD, 8)
            .buildOrThrow();
}
