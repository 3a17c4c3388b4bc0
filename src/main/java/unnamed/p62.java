package unnamed;

/** A projection mesh read from a spherical video's box: its parts. */
public final class p62 {
    public final uk[] parts;

    public p62(uk[] parts) {
        this.parts = parts;
    }
}
