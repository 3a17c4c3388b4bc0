package unnamed;

/** An (E-)AC-3 sync frame header: MIME type, channels, sample rate, frame size, samples, bitrate. */
public final class AudioFrameInfo {
    public final String mimeType;
    public final int channelCount;
    public final int sampleRate;
    public final int frameSize;
    public final int sampleCount;
    public final int bitrate;

    public AudioFrameInfo(String mimeType, int channelCount, int sampleRate, int frameSize, int sampleCount, int bitrate) {
        this.mimeType = mimeType;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
        this.frameSize = frameSize;
        this.sampleCount = sampleCount;
        this.bitrate = bitrate;
    }
}
