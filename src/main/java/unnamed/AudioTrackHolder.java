package unnamed;

import android.media.AudioTrack;

/** Holds the platform AudioTrack an audio sink writes to. */
public final class AudioTrackHolder {
    public AudioTrack audioTrack;
}
