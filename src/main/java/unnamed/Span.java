/*
 * An immutable record of a position, a length and a selected flag; note that the constructor takes
 * them as position, length, flag.
 */
package unnamed;

public final class Span {
    public final boolean selected;
    public final int position;
    public final int length;

    public Span(int pos, int len, boolean sel) {
        this.position = pos;
        this.selected = sel;
        this.length = len;
    }
}
