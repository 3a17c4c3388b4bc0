package unnamed;

/**
 * A timestamp search step's result: type -1 the target is before the window, -2 after it, 0 found
 * near offset; NO_RESULT when the window held no timestamp.
 */
public final class SearchResult {
    public static final SearchResult NO_RESULT = new SearchResult(-9223372036854775807L, -3, -1L);
    public final long timestampToUpdate;
    public final int type;
    public final long bytePositionToUpdate;

    public SearchResult(long timestampToUpdate, int type, long bytePositionToUpdate) {
        this.timestampToUpdate = timestampToUpdate;
        this.type = type;
        this.bytePositionToUpdate = bytePositionToUpdate;
    }
}
