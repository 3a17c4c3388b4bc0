/*
 * Plain DataContainer holding three byte arrays and a size, with no logic.
 */
package unnamed;

public final class BufferHolder implements DataContainer {

    public byte[] data;

    public byte[] extraData;

    public byte[] scratch;

    public int size;
}
