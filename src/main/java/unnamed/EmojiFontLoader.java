package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * The emoji font loader the app's emoji set-up creates (see FontMetadataLoader).
 */
public final class EmojiFontLoader extends FontMetadataLoader {

    public EmojiFontLoader(Context context, FontRequest request) {
        super(context, request);
    }
}
