package unnamed;

import android.content.Context;

/** The image loader's context: the application context and its experiments (playerHelper). */
public final class GlideContext {
    public final Context applicationContext;
    public PlayerHelper playerHelper;

    public GlideContext(Context context) {
        this.applicationContext = context.getApplicationContext();
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
