package unnamed;

import android.graphics.Bitmap;

/**
 * A playlist entry with its loaded artwork (null when the artwork failed).
 */
public final class ItemBitmap {
    public final DanmakuRequest item;
    public final Bitmap bitmap;

    public ItemBitmap(DanmakuRequest item, Bitmap bitmap) {
        this.item = item;
        this.bitmap = bitmap;
    }

    public static ItemBitmap of(DanmakuRequest item, Bitmap bitmap) {
        return new ItemBitmap(item, bitmap);
    }
}
