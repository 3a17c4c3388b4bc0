package unnamed;

/** The default image header parser, the first one buildRegistry registers. */
public final class LegacyDecoder {
}
