/*
 * Creates a typeface from provider font results, used through one shared instance, impl.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * Builds typefaces from provider fonts (androidx TypefaceCompat).
 */
public final class TypefaceFactory {
    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface createTypeface(Context context, FontResult[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        // Unwraps each result's FontInfo in the same order; the null passed below is the
        // cancellation signal.
        for (int i = 0; i < fonts.length; i++) infos[i] = fonts[i].info;
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
