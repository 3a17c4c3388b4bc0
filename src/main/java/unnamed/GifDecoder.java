package unnamed;

import android.content.Context;

import java.util.List;

/** A GIF decoder over byte buffers: its context, header parsers and pools. */
public final class GifDecoder implements ResourceDecoder {
    public final Context context;
    public final List parsers;
    public final Object bitmapPool;
    public final Object arrayPool;

    public GifDecoder(Context context, List parsers, Object bitmapPool, Object arrayPool) {
        this.context = context;
        this.parsers = parsers;
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }
}
