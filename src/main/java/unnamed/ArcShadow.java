package unnamed;

/**
 * The shadow drawn along an ArcOperation (the same oval and angles).
 */
public final class ArcShadow {
    public final ArcOperation arc;

    public ArcShadow(ArcOperation arc) {
        this.arc = arc;
    }
}
