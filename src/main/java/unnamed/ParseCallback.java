package unnamed;

import java.util.Map;

/**
 * Hears how a parse ended: a playable address (with the name of the parser that found it and the
 * header to play it with), or a failure.
 */
public interface ParseCallback {

    void onParseSuccess(String url, String from, Map headers);

    void onParseError();
}
