/*
 * Subtitle decoder exception carrying only a message, optionally with a cause, and no extra state.
 */
package unnamed;

import androidx.media3.extractor.text.SubtitleDecoderException;

public final class ResourceException extends SubtitleDecoderException {
    public ResourceException(String message) {
        super(message);
    }

    public ResourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
