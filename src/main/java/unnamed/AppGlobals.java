package unnamed;

/**
 * App-wide UI state: ui.first holds the progress dialog that is showing, ui.second the last
 * toast, so a new one replaces the old.
 */
public final class AppGlobals {
    public static final MediaSecret ui = new MediaSecret(0, false);

    private AppGlobals() {
    }
}
