package unnamed;

/** A decoder in BitMath's registry copy: turns a data class into a resource class. */
public interface ResourceDecoder {
}
