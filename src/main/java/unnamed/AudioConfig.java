package unnamed;

/**
 * Holds on, paused and index state next to a fixed table of four sample rates.
 */
public final class AudioConfig extends PayloadReader {

    public static final int[] SAMPLE_RATES = new int[]{5512, 11025, 22050, 44100};
    public boolean enabled;
    public boolean paused;
    public int index;

    public AudioConfig(Object value) {
        super(value);
    }
}
