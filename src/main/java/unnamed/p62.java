package unnamed;

/** A projection mesh read from a spherical video's box: its parts. */
public final class p62 {
    public final ProjectionSubMesh[] parts;

    public p62(ProjectionSubMesh[] parts) {
        this.parts = parts;
    }
}
