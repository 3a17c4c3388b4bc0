package unnamed;

import android.content.Context;

import com.tornerix.android.tv.App;

import java.lang.ref.WeakReference;

/**
 * Gives code without a context the app's base context, which App stores here (weakly) when it is
 * attached; the App itself stands in until then.
 */
public final class AppContextProvider {
    public static final AppContextProvider instance = new AppContextProvider();

    public volatile WeakReference<Context> contextRef;

    public static Context getContext() {
        WeakReference<Context> ref = instance.contextRef;
        Context context = ref == null ? null : ref.get();
        return context != null ? context : App.instance;
    }
}
