package unnamed;

/** One part of a projection mesh: its texture id, vertices (x, y, z), texture coordinates and draw mode. */
public final class ProjectionSubMesh {
    public final int textureId;
    public final float[] vertices;
    public final float[] textureCoords;
    public final int mode;

    public ProjectionSubMesh(int textureId, float[] vertices, float[] textureCoords, int mode) {
        this.textureId = textureId;
        this.vertices = vertices;
        this.textureCoords = textureCoords;
        this.mode = mode;
    }
}
