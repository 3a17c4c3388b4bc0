package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** What BitMath.buildRegistry reads of the image loader: bitmap pool (i), array pool (n), context (m). */
public final class GlideState {
    public BitmapPool i;
    public ArrayPool n;
    public GlideContext m;
}
