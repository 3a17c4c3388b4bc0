package unnamed;

import android.content.Context;

/** Decodes resource URIs into drawables for its context. */
public final class ContentUriLoader implements ResourceDecoder {
    public final Context context;

    public ContentUriLoader(Context context) {
        this.context = context;
    }
}
