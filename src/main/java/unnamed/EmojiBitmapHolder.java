package unnamed;

import android.graphics.Bitmap;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/**
 * Holds one emoji's bitmap or a grid of tile bitmaps. The fields are typed Object, so each use
 * casts them to Bitmap, Bitmap[][] or EmojiNode.
 */
public final class EmojiBitmapHolder {

    public Object source;
    public Object bitmap;
    public Object bitmapGrid;
    public int codePoint;
    public int state;
    public int index;

    /**
     * Recycles and clears any bitmaps held.
     */
    public synchronized void clear() {
        // The field is cleared before recycle(), so it never points at a recycled bitmap.
        Bitmap b = bitmap instanceof Bitmap ? (Bitmap) bitmap : null;
        bitmap = null;
        codePoint = 0;
        state = 0;
        if (b != null) {
            b.recycle();
        }
        recycleGrid();
    }

    /**
     * Recycles grid bitmaps, if present.
     */
    public void recycleGrid() {
        Bitmap[][] grid = (Bitmap[][]) bitmapGrid;
        bitmapGrid = null;
        if (grid != null) {
            for (int x = 0; x < grid.length; x++) {
                for (int y = 0; y < grid[x].length; y++) {
                    if (grid[x][y] != null) {
                        grid[x][y].recycle();
                        grid[x][y] = null;
                    }
                }
            }
        }
    }

    /**
     * After reset, bitmap holds the source EmojiNode, which is the type hasVariationSelector casts
     * it to.
     */
    public void reset() {
        this.state = 1;
        this.bitmap = ((EmojiNode) source);
        this.index = 0;
    }

    /**
     * Returns true when the emoji is shown as an emoji by default. Otherwise it returns true only
     * if codePoint is 0xFE0F.
     */
    public boolean hasVariationSelector() {
        TypefaceEmojiRasterizer item = ((EmojiNode) bitmap).data;
        if(!item.isDefaultEmoji()) {
            // 0xFE0F is the emoji presentation selector
            return codePoint==0xFE0F;
        }else {
            return true;
        }
    }


}
