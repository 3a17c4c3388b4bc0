package unnamed;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.media.metrics.LogSessionId;

import androidx.media3.common.ParserException;

import com.google.android.material.motion.MotionUtils;
import com.google.common.base.Preconditions;

/**
 * Shared static checks and throw helpers of the library copies: argument, state and index checks
 * (guava Preconditions), the throws of kotlin's check/require/error, and a few one-line lookups.
 */
public final class Checks {

    public static void checkArgument(boolean ok) {
        Preconditions.checkArgument(ok);
    }

    /** Fails with the message formatted from value when ok is false. */
    public static void checkArgument(String message, long value, boolean ok) {
        Preconditions.checkArgument(ok, message, value);
    }

    public static void checkState(boolean ok) {
        Preconditions.checkState(ok);
    }

    /** Throws IndexOutOfBoundsException unless 0 <= index < size. */
    public static void checkIndex(int index, int size) {
        Preconditions.checkElementIndex(index, size);
    }

    public static void checkPositionIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }

    /** kotlin's require(false). */
    public static void require(boolean ok) {
        if (!ok) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void reportError(String message) {
        throw new IllegalStateException(message);
    }

    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void malformed(String message) throws ParserException {
        throw ParserException.createForMalformedContainer(message, null);
    }

    public static LogSessionId noneLogSessionId() {
        return LogSessionId.LOG_SESSION_ID_NONE;
    }

    /** The theme's interpolator under attr, or fallback when the theme has none. */
    public static TimeInterpolator resolveInterpolator(Context context, int attr, TimeInterpolator fallback) {
        return MotionUtils.resolveThemeInterpolator(context, attr, fallback);
    }
}
