/*
 * Builds styled text lines from characters fed one at a time. append collects characters in a
 * SpannableStringBuilder, and each newline turns that buffer into a SpannableString kept in a
 * rolling list. updateStyles and setColors open and close italic, underline, foreground and
 * background runs by recording the buffer offset where each run began, with -1 meaning no run is
 * open. Runs still open at a newline are closed on the finished line and reopened at offset 0 of
 * the next one. The constructor calls reset to set the defaults.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;

public final class AnsiTextParser {
    public static final boolean[] SPAN_BOOLEANS;
    public static final int DEFAULT_BACKGROUND;
    public static final int DEFAULT_FOREGROUND;
    public static final int[] BACKGROUND_COLORS;
    public static final int[] FOREGROUND_COLORS;
    public static final int[] FOREGROUND_INDEXES;
    public static final int[] SPAN_FLAGS_A;
    public static final int[] SPAN_FLAGS_B;
    public static final int[] SPAN_LEVELS;
    public static final int[] UNDERLINE_INDEXES;
    /**
     * Text of the line being built; it is cleared on each newline, so the start offsets below are
     * always relative to the current line.
     */
    public final SpannableStringBuilder buffer;
    /**
     * Finished lines, oldest first; append trims from the front.
     */
    public final ArrayList lines;
    public boolean bold;
    public int cursor;
    public int maxLines;
    public int lineCount;
    /**
     * These four start fields hold the buffer offset where an open run began, or -1 when no run of
     * that kind is open.
     */
    public int backgroundStart;
    public int foregroundStart;
    public int underlineStart;
    public int boldStart;
    public int backgroundColor;
    public int foregroundColor;
    public boolean blink;
    public int fgColorIndex;
    public int bgColorIndex;
    public int defaultColor;
    public boolean underline;
    public int italic;
    public int inverse;
    public int fontSize;
    public int savedCursor;

    public AnsiTextParser() {
        ArrayList lineList = new ArrayList();
        this.lines = lineList;
        this.buffer = new SpannableStringBuilder();
        // reset clears lines and buffer, so it must run after both are assigned above.
        this.reset();
    }

    // Maps 2-bit color components and an opacity level to an ARGB color
    public static int toColor(int red, int green, int blue, int opacity) {
        Checks.checkIndex(red, 4);
        Checks.checkIndex(green, 4);
        Checks.checkIndex(blue, 4);
        Checks.checkIndex(opacity, 4);
        // Opacity 0 or 1 gives alpha 255, 2 gives 127 and 3 gives 0.
        int alpha = opacity != 0 && opacity != 1 ? (opacity != 2 ? (opacity != 3 ? 255 : 0) : 127) : 255;
        // Each component becomes 0 or 255: values 0 and 1 map to 0, and 2 and 3 map to 255, so
        // toColor(2, 2, 2, 0) is opaque white.
        int redValue = red > 1 ? 255 : 0;
        int greenValue = green > 1 ? 255 : 0;
        int blueValue = blue > 1 ? 255 : 0;
        return Color.argb(alpha, redValue, greenValue, blueValue);
    }

    public final void append(char c) {
        SpannableStringBuilder builder = this.buffer;
        if (c == '\n') {
            SpannableString line = this.buildLine();
            ArrayList lineList = this.lines;
            lineList.add(line);
            builder.clear();
            // Open runs continue on the next line from offset 0, because buildLine has already
            // closed them at the end of the finished line.
            if (this.boldStart != -1) {
                this.boldStart = 0;
            }
            if (this.underlineStart != -1) {
                this.underlineStart = 0;
            }
            if (this.foregroundStart != -1) {
                this.foregroundStart = 0;
            }
            if (this.backgroundStart != -1) {
                this.backgroundStart = 0;
            }
            // Drop the oldest lines once the row limit is reached
            while (lineList.size() >= this.maxLines || lineList.size() >= 15) {
                lineList.remove(0);
            }
            // After trimming, the list holds fewer than both maxLines and 15 entries: with the
            // default limit of 15, adding a 15th line drops the oldest and leaves 14.
            this.lineCount = lineList.size();
        } else {
            // Ordinary characters only extend the buffer; an open run grows with it because its
            // end is fixed only when it closes.
            builder.append(c);
        }
    }

    /**
     * Works on a copy, so spans closed here never land in the live buffer. Spans are added only
     * for a non-empty line; they are exclusive at both ends.
     */
    public final SpannableString buildLine() {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(this.buffer);
        int length = spannableStringBuilder.length();
        if (length > 0) {
            int start = this.boldStart;
            if (start != -1) {
                // boldStart drives an italic StyleSpan.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((start = this.underlineStart) != -1) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((start = this.foregroundStart) != -1) {
                spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if ((start = this.backgroundStart) != -1) {
                spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // The copy constructor above also carried over spans already closed in the buffer, so the
        // returned line holds those runs plus the ones closed here.
        return new SpannableString((CharSequence)spannableStringBuilder);
    }

    public final void reset() {
        this.lines.clear();
        this.buffer.clear();
        // Setting -1 marks every run as closed, so buildLine and the style setters start with
        // nothing open.
        this.boldStart = -1;
        this.underlineStart = -1;
        this.foregroundStart = -1;
        this.backgroundStart = -1;
        this.lineCount = 0;
        this.bold = false;
        this.underline = false;
        this.fontSize = 4;
        this.blink = false;
        this.fgColorIndex = 0;
        this.bgColorIndex = 0;
        this.cursor = 0;
        this.maxLines = 15;
        this.savedCursor = 0;
        this.italic = 0;
        this.inverse = 0;
        // The default background is opaque black and the default foreground is opaque white.
        int color = DEFAULT_BACKGROUND;
        this.defaultColor = color;
        this.foregroundColor = DEFAULT_FOREGROUND;
        this.backgroundColor = color;
    }

    /**
     * Turning a style on records the current length as its start, and turning it off adds a span
     * from that start to the current length and clears the marker. Repeating the current state
     * changes nothing: italic on at length 3, on again at 5 and off at 8 gives one italic span
     * over 3..8.
     */
    public final void updateStyles(boolean italicOn, boolean underlineOn) {
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (this.boldStart != -1) {
            if (!italicOn) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), this.boldStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.boldStart = -1;
            }
        } else if (italicOn) {
            this.boldStart = spannableStringBuilder.length();
        }
        if (this.underlineStart != -1) {
            if (!underlineOn) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), this.underlineStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                this.underlineStart = -1;
            }
        } else if (underlineOn) {
            this.underlineStart = spannableStringBuilder.length();
        }
    }

    /**
     * A color run is closed only when its color changes, and a new run opens for any non-default
     * color. Switching to red at length 5 and back to the default at length 9 gives a red span
     * over 5..9 and leaves no run open.
     */
    public final void setColors(int foreground, int background) {
        SpannableStringBuilder spannableStringBuilder = this.buffer;
        if (this.foregroundStart != -1 && this.foregroundColor != foreground) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(this.foregroundColor), this.foregroundStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.foregroundStart = -1;
        }
        if (foreground != DEFAULT_FOREGROUND) {
            this.foregroundStart = spannableStringBuilder.length();
            this.foregroundColor = foreground;
        }
        if (this.backgroundStart != -1 && this.backgroundColor != background) {
            spannableStringBuilder.setSpan(new BackgroundColorSpan(this.backgroundColor), this.backgroundStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.backgroundStart = -1;
        }
        if (background != DEFAULT_BACKGROUND) {
            this.backgroundStart = spannableStringBuilder.length();
            this.backgroundColor = background;
        }
    }

    static {
        // The defaults are computed first because the tables below read them, and static
        // initializers run in textual order.
        DEFAULT_BACKGROUND = AnsiTextParser.toColor(0, 0, 0, 0);
        DEFAULT_FOREGROUND = AnsiTextParser.toColor(2, 2, 2, 0);
        SPAN_FLAGS_A = new int[]{0, 0, 0, 0, 0, 2, 0};
        SPAN_FLAGS_B = new int[]{0, 0, 0, 0, 0, 0, 2};
        SPAN_LEVELS = new int[]{3, 3, 3, 3, 3, 3, 1};
        SPAN_BOOLEANS = new boolean[]{false, false, false, true, true, true, false};
        int background = DEFAULT_BACKGROUND;
        int transparent = AnsiTextParser.toColor(0, 0, 0, 3);
        BACKGROUND_COLORS = new int[]{background, transparent, background, background, transparent, background, background};
        FOREGROUND_INDEXES = new int[]{0, 1, 2, 3, 4, 3, 4};
        UNDERLINE_INDEXES = new int[]{0, 0, 0, 0, 0, 3, 3};
        FOREGROUND_COLORS = new int[]{DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, DEFAULT_BACKGROUND, transparent, transparent};
    }
}
