package unnamed;

import android.content.Context;

/**
 * The app's background emoji set-up: the context it loads the emoji font for.
 */
public final class EmojiInitializer {
    public final Context context;

    public EmojiInitializer(Context context) {
        this.context = context.getApplicationContext();
    }
}
