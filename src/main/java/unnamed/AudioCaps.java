package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import java.util.List;

/**
 * What an audio output plays directly: its encoding profiles, plus the encodings and the devices
 * they were found for. SURROUND_ENCODINGS maps each surround encoding to its most channels.
 */
public final class AudioCaps {
    public static final ImmutableMap<Integer, Integer> SURROUND_ENCODINGS = AudioEncodings.encodingMap;
    public static final AudioCaps DEFAULT_CAPS =
            new AudioCaps(ImmutableList.of(AudioProfileEntry.DEFAULT_PROFILE), ImmutableList.of(), ImmutableList.of());

    public final ImmutableList profiles;
    public final ImmutableList encodings;
    public final List devices;

    public AudioCaps(ImmutableList profiles, ImmutableList encodings, List devices) {
        this.profiles = profiles;
        this.encodings = encodings;
        this.devices = devices;
    }
}
