package unnamed;

import android.media.AudioDeviceInfo;

import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks which audio device playback is routed to (media3's AudioCapabilitiesReceiver state): the
 * device, the context and audio settings (a RouteConfig) it reads capabilities with, and the last
 * capabilities, which apply() records and hands to the listeners.
 */
public final class AudioRoute {
    public Object device;
    public Object context;
    public Object config;
    public AudioCapabilities capabilities;
    public final List<AudioDeviceInfo> devices = new ArrayList<>();
    public final List<java.util.function.Consumer<AudioCapabilities>> listeners = new ArrayList<>();

    /** The devices seen on this route so far. */
    public List currentDevices() {
        return devices;
    }

    /** Records new capabilities and tells the listeners when they changed. */
    public void apply(AudioCapabilities newCapabilities) {
        if (newCapabilities.equals(capabilities)) return;
        capabilities = newCapabilities;
        for (java.util.function.Consumer<AudioCapabilities> listener : listeners) listener.accept(newCapabilities);
    }
}
