package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.tornerix.android.tv.App;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small UI helpers: the clipboard, hiding the soft keyboard, "m:ss" times and the episode number
 * in an episode name.
 */
public final class ClipboardHelper {
    /** An episode number written as 第N集/话/期 or EP N. */
    public static final Pattern PATTERN = Pattern.compile("第\\s*(\\d+)\\s*[集话話期]|(?i)\\bep?\\s*(\\d+)");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    private ClipboardHelper() {
    }

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) manager.setPrimaryClip(ClipData.newPlainText("", text));
    }

    /** The clipboard's first item as text, or null when it is empty. */
    public static CharSequence getText() {
        ClipboardManager manager = (ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = manager == null ? null : manager.getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).coerceToText(App.instance);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) App.instance.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Milliseconds as "m:ss", or "h:mm:ss" from one hour on. */
    public static String formatTime(long ms) {
        return DateUtils.formatElapsedTime(ms / 1000L);
    }

    /**
     * The number of 第N集 or EP N in the name, else its first number; 0 when it has none.
     */
    public static int parseEpisodeNumber(String name) {
        try {
            Matcher matcher = PATTERN.matcher(name);
            if (matcher.find()) return Integer.parseInt(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
            matcher = DIGITS.matcher(name);
            return matcher.find() ? Integer.parseInt(matcher.group()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
