package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** What BitMath.buildRegistry reads of the image loader: bitmap pool, array pool, context. */
public final class GlideState {
    public BitmapPool bitmapPool;
    public ArrayPool arrayPool;
    public GlideContext glideContext;
}
