package unnamed;

import androidx.media3.extractor.MpegAudioUtil;

/** MPEG audio frame headers: the size of the frame a header starts, or -1 when it is no valid header. */
public final class AudioHeaders {
    private AudioHeaders() {
    }

    public static int frameSize(int header) {
        return MpegAudioUtil.getFrameSize(header);
    }
}
