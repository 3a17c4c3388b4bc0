package unnamed;

/** The format chunk of a WAV file: channel count, frame rate, block size and bits per sample. */
public final class AudioFormatSpec {
    public final int numChannels;
    public final int frameRateHz;
    public final int blockSize;
    public final int bitsPerSample;

    public AudioFormatSpec(int numChannels, int frameRateHz, int blockSize, int bitsPerSample) {
        this.numChannels = numChannels;
        this.frameRateHz = frameRateHz;
        this.blockSize = blockSize;
        this.bitsPerSample = bitsPerSample;
    }
}
