package unnamed;

import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.services.youtube.ItagItem;

import java.util.Locale;

/**
 * Collects the fields of an audio stream (AudioStream): its id, content (a URL when
 * contentIsUrl), format, delivery method (1 progressive HTTP by default, 2 DASH, 3 HLS), bitrate,
 * audio track and the service's format description.
 */
public final class SourceBuilder {
    public String id;
    public String content;
    public boolean contentIsUrl;
    public MediaFormat format;
    public int deliveryType = 1;
    public int averageBitrate = -1;
    public ItagItem metadata;
    public String tech;
    public int roleFlags;
    public String trackId;
    public String trackName;
    public int trackType;
    public String label;
    public Locale locale;
    public int selectionFlags;

    public AudioStream build() {
        if (content == null) {
            throw new IllegalStateException("The content of the audio stream has not been set");
        }
        return new AudioStream(this);
    }
}
