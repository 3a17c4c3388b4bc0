package unnamed;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Shows Chinese text in traditional characters when the device language is traditional Chinese
 * (Taiwan, Hong Kong, Macau or the Hant script).
 */
public final class TransConfig {

    public static final boolean enabled = isTraditional(Locale.getDefault());

    private static Transliterator transliterator;

    static boolean isTraditional(Locale locale) {
        if (!"zh".equals(locale.getLanguage())) return false;
        if ("Hant".equals(locale.getScript())) return true;
        String country = locale.getCountry();
        return "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    /** Simplified to traditional characters; null stays null. */
    public static synchronized String translate(String text) {
        if (text == null) return null;
        if (transliterator == null) transliterator = Transliterator.getInstance("Hans-Hant");
        return transliterator.transliterate(text);
    }
}
