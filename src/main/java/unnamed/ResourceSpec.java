package unnamed;

import android.content.Context;

/**
 * How a resource id is opened: kind 0 as an AssetFileDescriptor, 1 as a Drawable (themed with
 * context), any other kind as an InputStream.
 */
public final class ResourceSpec {
    public final Context context;
    public final int kind;

    public ResourceSpec(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
