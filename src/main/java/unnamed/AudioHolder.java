package unnamed;

import android.content.Context;
import android.media.AudioManager;

/**
 * Holds the app's one AudioManager (as media3's AudioManagerCompat does): fetched once from the
 * application context and shared by the audio tasks.
 */
public final class AudioHolder {
    public static volatile AudioManager manager;

    private AudioHolder() {
    }

    /** The shared AudioManager, fetched on first use. */
    public static AudioManager getAudioManager(Context context) {
        AudioManager current = manager;
        if (current == null) {
            current = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            manager = current;
        }
        return current;
    }
}
