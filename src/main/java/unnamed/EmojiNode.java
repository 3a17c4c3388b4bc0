package unnamed;

import androidx.emoji2.text.TypefaceEmojiRasterizer;

/** One node of the emoji code point tree; data is the emoji that ends at this node, if any. */
public final class EmojiNode {
    public TypefaceEmojiRasterizer data;
}
