package unnamed;

import androidx.media3.common.text.Cue;

import java.util.List;

/**
 * Subtitle cues with their timing: start (time), end, the cues (payload) and how long they show
 * (format, in microseconds).
 */
public final class TimedChunk {
    public long time;
    public long endTime;
    public List<Cue> payload;
    public long format;
}
