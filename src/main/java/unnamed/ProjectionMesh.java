package unnamed;

/** A projection mesh read from a spherical video's box: its parts. */
public final class ProjectionMesh {
    public final ProjectionSubMesh[] parts;

    public ProjectionMesh(ProjectionSubMesh[] parts) {
        this.parts = parts;
    }
}
