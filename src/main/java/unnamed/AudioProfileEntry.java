package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/** One audio encoding the output plays directly, with the channel masks it takes. */
public final class AudioProfileEntry {
    /** 16-bit PCM in stereo, which every output plays. */
    public static final AudioProfileEntry DEFAULT_PROFILE = new AudioProfileEntry(2, ImmutableSet.of(12));

    public final int encoding;
    public final ImmutableSet<Integer> channelMasks;

    public AudioProfileEntry(int encoding, Set<Integer> channelMasks) {
        this.encoding = encoding;
        this.channelMasks = ImmutableSet.copyOf(channelMasks);
    }
}
