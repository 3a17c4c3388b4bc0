package unnamed;

/** The player components' shared settings: the looper thread they run on (null: the caller's). */
public final class ModuleConfig {
    public android.os.Looper looper;
}
