package unnamed;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;
import com.grack.nanojson.JsonParserException;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Audio streams of a SoundCloud track: each "transcoding" names an endpoint that, asked with the
 * client id, answers JSON whose "url" is the playable stream.
 */
public final class AudioStreamExtractor {
    public final String clientId;

    public AudioStreamExtractor(String clientId) {
        this.clientId = clientId;
    }

    /** The stream URL behind a transcoding endpoint. */
    public String resolveStreamUrl(String endpoint) throws IOException, ExtractionException {
        String url = endpoint + (endpoint.contains("?") ? "&" : "?") + "client_id=" + clientId;
        try (Response response = DefaultHolder.getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " for " + endpoint);
            }
            JsonObject reply = JsonParser.object().from(response.body().string());
            String stream = reply.getString("url", null);
            if (stream == null) {
                throw new ParsingException("No stream url in the transcoding reply");
            }
            return stream;
        } catch (JsonParserException e) {
            throw new ParsingException("Could not parse the transcoding reply: " + e.getMessage());
        }
    }
}
