package unnamed;

import java.util.List;

/** A GIF decoder over streams that hands the bytes to a GifDecoder. */
public final class GifDecoderLoader implements ResourceDecoder {
    public final List parsers;
    public final GifDecoder byteBufferDecoder;
    public final Object arrayPool;

    public GifDecoderLoader(List parsers, GifDecoder byteBufferDecoder, Object arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }
}
