package unnamed;

import android.content.Context;

/** A loader factory that reads resources and URIs through a context, picked by kind. */
public final class ContextResourceLoader {
    public final Context context;
    public final int kind;

    public ContextResourceLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
