package unnamed;

/**
 * The emoji metadata table found in a font's 'meta' table: the little-endian buffer, the table's
 * position in it and its vtable (start and size), as ExceptionLinker.readMetadata fills them.
 */
public final class MetadataTable {
    public Object buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;
}
