package unnamed;

/**
 * Makes a parse result's address loadable by the web parser: a protocol-relative address
 * (//host/path) gets http:, surrounding blanks are dropped.
 */
public final class ResultHelper {

    private ResultHelper() {
    }

    public static String fixUrl(String url) {
        String fixed = url == null ? "" : url.trim();
        return fixed.startsWith("//") ? "http:" + fixed : fixed;
    }
}
