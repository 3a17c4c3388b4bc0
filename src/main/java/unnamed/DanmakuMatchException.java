package unnamed;

/**
 * A danmaku search or match that failed. code: 1 the API could not be reached, 2 its answer was not
 * understood, 3 nothing matched, 4 the API address is not valid.
 */
public final class DanmakuMatchException extends Exception {
    public final int code;

    public DanmakuMatchException(int code, String message) {
        super(message);
        this.code = code;
    }
}
