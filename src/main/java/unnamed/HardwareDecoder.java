package unnamed;

/** The Exif-based image header parser buildRegistry adds on API 27 and later. */
public final class HardwareDecoder {
}
