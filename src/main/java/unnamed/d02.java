package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

/** A malformed container: a(cause, message) makes one. */
public final class d02 extends ParserException {
    private d02(String message, Throwable cause) {
        super(message, cause, true, C.DATA_TYPE_MEDIA);
    }

    public static d02 a(Throwable cause, String message) {
        return new d02(message, cause);
    }
}
