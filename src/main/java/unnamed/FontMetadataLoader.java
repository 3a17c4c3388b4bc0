package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.concurrent.Executor;

/**
 * Loads the emoji font from a font provider and builds its metadata (emoji2's font request
 * loader): the request, the provider helper, the executor it loads on (set under lock), and the
 * callback while a load is going. The load itself is TaskRunnable 6.
 */
public abstract class FontMetadataLoader extends MetadataLoader {
    public final Object lock = new Object();
    public final Context context;
    public final FontRequest request;
    public final FontRequestEmojiCompatConfig.FontProviderHelper fontHelper = new FontRequestEmojiCompatConfig.FontProviderHelper();
    public Executor executor;
    private java.util.concurrent.ExecutorService ownExecutor;
    public EmojiCompat.MetadataRepoLoaderCallback callback;

    protected FontMetadataLoader(Context context, FontRequest request) {
        this.context = context.getApplicationContext();
        this.request = request;
    }

    @Override
    public void load(EmojiCompat.MetadataRepoLoaderCallback loaderCallback) {
        synchronized (lock) {
            callback = loaderCallback;
            if (executor == null) executor = ownExecutor = java.util.concurrent.Executors.newSingleThreadExecutor();
            executor.execute(new TaskRunnable(this, 6));
        }
    }

    /** The font the provider gives for the request (its result code tells whether it is usable). */
    public FontResult fetchFont() throws Exception {
        FontsContractCompat.FontFamilyResult result = fontHelper.fetchFonts(context, request);
        if (result.getStatusCode() != FontsContractCompat.FontFamilyResult.STATUS_OK) {
            throw new RuntimeException("fetchFonts failed (" + result.getStatusCode() + ")");
        }
        FontsContractCompat.FontInfo[] fonts = result.getFonts();
        if (fonts == null || fonts.length == 0) {
            throw new RuntimeException("fetchFonts failed (empty result)");
        }
        return new FontResult(fonts[0]);
    }

    /** Drops the callback once the load is over. */
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
            if (ownExecutor != null) {
                ownExecutor.shutdown();
                if (executor == ownExecutor) executor = null;
                ownExecutor = null;
            }
        }
    }
}
