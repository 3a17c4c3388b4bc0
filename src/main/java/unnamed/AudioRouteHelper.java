package unnamed;

import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.audio.AudioCapabilities;

import java.util.List;

/**
 * Reads the audio capabilities of a routed device (media3 AudioCapabilities).
 */
public final class AudioRouteHelper {

    private AudioRouteHelper() {
    }

    /**
     * The capabilities for the device under the route's audio settings; the HDMI plug intent and
     * the device list are what the route knows, the platform is asked again.
     */
    public static AudioCapabilities build(Context context, Intent hdmiPlug, RouteConfig config, AudioDeviceInfo device, List devices) {
        AudioAttributes attributes = config == null ? AudioAttributes.DEFAULT : config.attributes;
        return AudioCapabilities.getCapabilities(context, attributes, device);
    }
}
