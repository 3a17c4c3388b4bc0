/*
 * Supplies, per kind, a fresh exception whose message includes detail; get returns it without
 * throwing, so the caller decides when to throw.
 */
package unnamed;

import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

import java.util.function.Supplier;

public final class MessageExceptionSupplier implements Supplier {
    public final int kind;
    public final String detail;

    public MessageExceptionSupplier(String detail, int kind) {
        this.kind = kind;
        this.detail = detail;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        String detail = this.detail;
        switch (kind) {
            case 0:
                // Kind 0 yields an unchecked IllegalArgumentException, while the other kinds yield
                // checked extraction exceptions.
                return new IllegalArgumentException("Not a localization code: ".concat(detail));
            case 1:
                return new ParsingException("Cannot convert this language to a locale: ".concat(detail));
            case 2:
                // Kind 2 uses detail as the whole message; any kind outside 0 to 4 falls to the
                // upload-date message.
                return new ExtractionException(detail);
            case 3:
                return new ParsingException(Strings.concat("not a valid locale language code: ", detail));
            case 4:
                return new ParsingException(Strings.concat("Unable to parse the date: ", detail));
            default:
                return new ParsingException("Could not parse upload date \"" + detail + "\"");
        }
    }
}
