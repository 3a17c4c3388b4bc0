package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.util.LruCache;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontRequest;
import androidx.core.provider.FontsContractCompat;

import java.util.List;

/**
 * Loads a downloadable font: the first request its provider answers gives the typeface, kept by
 * cache id; otherwise the provider's status code (-3 when no typeface could be built).
 */
public final class Loader {

    private static final LruCache<String, Typeface> cache = new LruCache<>(16);

    public static LoadResult load(String cacheId, Context context, List<FontRequest> requests, int style) throws PackageManager.NameNotFoundException {
        Typeface cached = cache.get(cacheId);
        if (cached != null) return new LoadResult(cached);
        int status = -3;
        for (FontRequest request : requests) {
            FontsContractCompat.FontFamilyResult family = FontsContractCompat.fetchFonts(context, null, request);
            status = family.getStatusCode();
            if (status != FontsContractCompat.FontFamilyResult.STATUS_OK) continue;
            Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, family.getFonts(), style);
            if (typeface == null) {
                status = -3;
                continue;
            }
            cache.put(cacheId, typeface);
            return new LoadResult(typeface);
        }
        return new LoadResult(status);
    }
}
