/*
 * A ParserException for a manifest that failed to parse, built only through wrap.
 */
package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/** A manifest that could not be parsed. */
public final class ManifestException extends ParserException {
    private ManifestException(String message, Throwable cause) {
        // true reports malformed content, and DATA_TYPE_MANIFEST says a manifest, not media,
        // failed.
        super(message, cause, true, C.DATA_TYPE_MANIFEST);
    }

    public static ManifestException wrap(String message, Throwable cause) {
        return new ManifestException(message, cause);
    }
}
