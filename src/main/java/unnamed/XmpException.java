package unnamed;

import androidx.media3.common.ParserException;

/**
 * A malformed RTSP message or description (media3 ParserException for malformed content).
 */
public final class XmpException extends ParserException {

    private XmpException(String message, Throwable cause) {
        super(message, cause, true, 4);
    }

    public static XmpException create(String message, Throwable cause) {
        return new XmpException(message, cause);
    }
}
