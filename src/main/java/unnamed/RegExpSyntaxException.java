package unnamed;

/** An unmatched closing brace or parenthesis in scanned JavaScript. */
public final class RegExpSyntaxException extends RuntimeException {
    public RegExpSyntaxException(String message) {
        super(message);
    }
}
