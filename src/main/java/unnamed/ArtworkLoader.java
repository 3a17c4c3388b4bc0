package unnamed;

/**
 * Reloads artwork for the screen that owns the artwork cache (owner).
 */
public final class ArtworkLoader {
    public AppContext owner;
}
