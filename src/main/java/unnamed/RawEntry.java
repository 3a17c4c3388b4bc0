/*
 * Mutable holder for a byte payload, text, a name and three short dimensions.
 */
package unnamed;

public final class RawEntry {
    public byte[] payload;
    public String text;
    public String name;
    public short width;
    public short height;
    public short depth;
}
