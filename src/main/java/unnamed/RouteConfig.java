package unnamed;

import androidx.media3.common.AudioAttributes;

/**
 * The audio settings an audio route reads device capabilities with.
 */
public final class RouteConfig {
    public AudioAttributes attributes = AudioAttributes.DEFAULT;
}
