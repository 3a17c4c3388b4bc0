/*
 * Static helpers for media playback and UI sizing. They check whether a video decoder's
 * performance points cover a resolution and frame rate, and test which audio encodings and channel
 * counts an AudioTrack can play directly. They also layer, tint and read colours from drawables,
 * and compute grid span counts and item sizes. The rest are thin wrappers over single platform
 * calls. `getPerformanceLevel` depends on `probeAvcDecoder` and stores its verdict in the static
 * `ignorePerformancePoints`, which later calls reuse.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Trace;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.lifecycle.ReportFragment;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.google.common.collect.ImmutableList;
import com.tornerix.android.tv.bean.Style;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

public abstract class MediaUtil2 {

    /** Whether this device's performance points are unreliable; null until probed. */
    public static Boolean ignorePerformancePoints;

    public static void muteHapticChannels(AudioAttributes.Builder builder, boolean muted) {
        builder.setHapticChannelsMuted(muted);
    }

    /**
     * Returns 0 when the capabilities list no points or the points are judged unreliable, 2 when a
     * point covers the target, and 1 otherwise. The frame rate is truncated by the int cast, so
     * 29.97 becomes 29.
     */
    public static int getPerformanceLevel(MediaCodecInfo.VideoCapabilities caps, int width, int height, double fps) {
        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> points = caps.getSupportedPerformancePoints();
        if (points == null || points.isEmpty()) {
            return 0;
        }

        MediaCodecInfo.VideoCapabilities.PerformancePoint target =
                new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, (int) fps);

        // 1: no supported point covers the target, 2: covered
        int level = 1;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).covers(target)) {
                level = 2;
                break;
            }
        }

        // Runs only when nothing covered the target and the check has not run yet. The result is
        // cached in ignorePerformancePoints, so the probe happens at most once while that
        // field stays set.
        if (level == 1
                && ignorePerformancePoints == null) {

            boolean queryFailed;
            // From SDK 37 on the points are always kept (queryFailed is false). Below that, the
            // AVC decoder probe decides.
            if (Build.VERSION.SDK_INT < 37) {
                int avcLevel = probeAvcDecoder(true);
                // On SDK 35 (VANILLA_ICE_CREAM) or later, the points are distrusted when the
                // verbose probe returns 1, meaning an AVC decoder lists points but none covers
                // 1280x720 at 60. Below 35 they are distrusted unless the non-verbose probe
                // returns 2 and the verbose one is not 1. For example, on SDK 34 with both probes
                // returning 2, queryFailed is false and the level stays 1.
                queryFailed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM
                        ? avcLevel == 1
                        : !(probeAvcDecoder(false) == 2 && avcLevel != 1);
            } else {
                queryFailed = false;
            }

            ignorePerformancePoints = queryFailed;
            if (queryFailed) {
                return 0;
            }
        }

        // On later calls the cached verdict applies without probing: TRUE turns an uncovered
        // result into 0, and FALSE keeps 1.
        if (level == 1 && Boolean.TRUE.equals(ignorePerformancePoints)) {
            return 0;
        }
        return level;
    }

    /**
     * Stacks `over` centred on `base`. A width or height of -1 means use the intrinsic size of
     * `over`, then of `base` if that is also -1.
     */
    public static Drawable layerDrawableWithSize(Drawable base, Drawable over, int width, int height) {
        if (base == null) {
            return over;
        }
        if (over == null) {
            return base;
        }

        int w = width == -1 ? over.getIntrinsicWidth() : width;
        if (w == -1) {
            w = base.getIntrinsicWidth();
        }
        int h = height == -1 ? over.getIntrinsicHeight() : height;
        if (h == -1) {
            h = base.getIntrinsicHeight();
        }

        // An oversized layer is shrunk to fit `base` while keeping its aspect ratio. With base
        // 100x50 (ratio 2): a 300x100 layer (ratio 3) becomes 100x33, and a 200x200 layer (ratio
        // 1) becomes 50x50.
        if (w > base.getIntrinsicWidth() || h > base.getIntrinsicHeight()) {
            float srcRatio = (float) w / h;
            float dstRatio = (float) base.getIntrinsicWidth() / base.getIntrinsicHeight();
            if (srcRatio >= dstRatio) {
                w = base.getIntrinsicWidth();
                h = (int) (w / srcRatio);
            } else {
                h = base.getIntrinsicHeight();
                w = (int) (h * srcRatio);
            }
        }

        LayerDrawable layer = new LayerDrawable(new Drawable[]{base, over});
        layer.setLayerSize(1, w, h);
        layer.setLayerGravity(1, Gravity.CENTER);
        return layer;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint, PorterDuff.Mode mode) {
        if (drawable == null) {
            return null;
        }
        if (tint != null) {
            // `mutate()` keeps the tint-mode change from reaching other drawables that share the
            // same constant state. The mutated drawable is returned only when a tint list is
            // given.
            Drawable mutable = drawable.mutate();
            if (mode != null) {
                mutable.setTintMode(mode);
            }
            return mutable;
        }
        return drawable;
    }

    /**
     * Returns 2 if the first AVC (or alternative MIME) decoder that lists performance points
     * covers 1280x720 at 60, and 1 if that decoder lists points but none covers it. It returns 0
     * when no decoder lists points, the normalized MIME type is null, or the decoder query throws.
     */
    public static int probeAvcDecoder(boolean verbose) {
        try {
            androidx.media3.common.Format.Builder builder = new androidx.media3.common.Format.Builder();
            builder.setSampleMimeType(MimeTypes.normalizeMimeType("video/avc"));
            androidx.media3.common.Format format = builder.build();
            if (format.sampleMimeType == null) {
                return 0;
            }

            List primary = MediaCodecUtil.getDecoderInfos(format.sampleMimeType, verbose, false);
            String fallbackMimeType = MediaCodecUtil.getAlternativeCodecMimeType(format);
            List secondary = fallbackMimeType == null
                    ? ImmutableList.of()
                    : MediaCodecUtil.getDecoderInfos(fallbackMimeType, verbose, false);

            // Primary decoders come before the alternative-MIME ones, so a primary decoder's
            // points are checked first.
            ImmutableList.Builder collectorBuilder = ImmutableList.builder();
            collectorBuilder.addAll(primary);
            collectorBuilder.addAll(secondary);
            ImmutableList decoders = collectorBuilder.build();

            for (int i = 0; i < decoders.size(); i++) {
                if (((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) decoders.get(i)).capabilities != null) {
                    MediaCodecInfo.VideoCapabilities caps =
                            ((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) decoders.get(i)).capabilities.getVideoCapabilities();
                    if (caps != null) {
                        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> points =
                                caps.getSupportedPerformancePoints();
                        if (points != null && !points.isEmpty()) {
                            MediaCodecInfo.VideoCapabilities.PerformancePoint target =
                                    new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
                            for (int j = 0; j < points.size(); j++) {
                                if (points.get(j).covers(target)) {
                                    return 2;
                                }
                            }
                            // Only the first decoder with a non-empty point list is examined;
                            // later decoders are never consulted.
                            return 1;
                        }
                    }
                }
            }
        } catch (MediaCodecUtil.DecoderQueryException ignored) {
        }
        return 0;
    }

    /** Returns {@code states} with {@link android.R.attr#state_checked} added if needed. */
    public static int[] withCheckedState(int[] states) {
        // The scan stops at the first entry that is either the checked state or 0. A 0 counts as a
        // free slot: {a, 0} becomes a copy {a, checked}, and {a} with no free slot is extended to
        // {a, checked}.
        for (int i = 0; i < states.length; i++) {
            int s = states[i];
            if (s == android.R.attr.state_checked) {
                return states;
            }
            if (s == 0) {
                int[] copy = states.clone();
                copy[i] = android.R.attr.state_checked;
                return copy;
            }
        }
        int[] newStates = Arrays.copyOf(states, states.length + 1);
        newStates[states.length] = android.R.attr.state_checked;
        return newStates;
    }

    /** Returns the {@link ColorStateList} from a drawable, if one is available. */
    public static ColorStateList getColorStateList2(Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        if (Build.VERSION.SDK_INT >= 29 && drawable instanceof ColorStateListDrawable) {
            return ((ColorStateListDrawable) drawable).getColorStateList();
        }
        return null;
    }

    public static int getSpanCount(FragmentActivity activity) {
        // Absolute value of the stored "size" preference minus a base of 5 columns in landscape or
        // 3 otherwise, minus 1 more on tablets. With the preference at 0, a landscape tablet gets
        // |0 - 5 - 1| = 6 and a portrait phone gets 3.
        return Math.abs(AppUtils.getIntPreference(0, "size") - (StringUtil.isLandscape(activity) ? 5 : 3) - (StringUtil.isTablet() ? 1 : 0));
    }

    /**
     * Each encoding key that the running API supports is tested as 48 kHz stereo (channel mask 12
     * is CHANNEL_OUT_STEREO) for direct playback. Encoding 2, ENCODING_PCM_16BIT, is then always
     * appended last.
     */
    public static ImmutableList getDirectPlaybackEncodings(androidx.media3.common.AudioAttributes capabilities) {
        ImmutableList.Builder result = ImmutableList.builder();
        Iterator iterator = AudioEncodings.encodingMap.keySet().iterator();
        while (iterator.hasNext()) {
            Integer encoding = (Integer) iterator.next();
            if (Build.VERSION.SDK_INT >= MediaUtil.getMinApiForEncoding(encoding)) {
                AudioFormat audioFormat = new AudioFormat.Builder()
                        .setChannelMask(12)
                        .setEncoding(encoding)
                        .setSampleRate(48000)
                        .build();
                if (AudioTrack.isDirectPlaybackSupported(audioFormat, capabilities.getAudioAttributesV21().audioAttributes)) {
                    result.add(encoding);
                }
            }
        }
        result.add(2);
        return result.build();
    }

    public static int getMaxSupportedChannels(int encoding, int sampleRate, androidx.media3.common.AudioAttributes capabilities) {
        // Counts down from 10 channels, so the first supported count is the largest. Counts with
        // no channel mask (CHANNEL_INVALID) are skipped, and 0 means none was supported.
        for (int i = 10; i > 0; i--) {
            int channelMask = MediaUtil.getChannelMask(i);
            if (channelMask != AudioFormat.CHANNEL_INVALID) {
                AudioFormat format = new AudioFormat.Builder()
                        .setEncoding(encoding)
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelMask)
                        .build();
                if (AudioTrack.isDirectPlaybackSupported(format, capabilities.getAudioAttributesV21().audioAttributes)) {
                    return i;
                }
            }
        }
        return 0;
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    public static int[] getItemSize(FragmentActivity activity, Style style) {
        int i;
        int spanCount = getSpanCount(activity);
        // Horizontal space that is not items: 40 dp plus 16 dp for each gap between the spanCount
        // columns.
        int w = StringUtil.dpToPx(40) + StringUtil.dpToPx((spanCount - 1) * 16);
        if (Build.VERSION.SDK_INT >= 29) {
            Display display = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? StringUtil.getDisplay(activity)
                    : ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            DisplayCutout cutout = display.getCutout();
            // On API 29+ the display cutout's left and right safe insets are also subtracted from
            // the usable width. R and later get the display through StringUtil, older versions
            // through WindowManager.
            i = cutout != null ? cutout.getSafeInsetLeft() + cutout.getSafeInsetRight() : 0;
        } else {
            i = 0;
        }
        double v = w + i;
        // Oval items reserve a further 16 dp per column.
        int h = style.isOval() ? StringUtil.dpToPx(spanCount * 16) + (int) v : (int) v;
        int[] size = new int[2];
        // Item width is the remaining width split over the columns, and height is width divided by
        // the style ratio. With pixels equal to dp, spanCount 3, no cutout and a 1920 px screen:
        // (1920 - 72) / 3 = 616 wide, and 616 / 1.5 gives 410 high.
        size[0] = (StringUtil.getScreenWidth(activity) - h) / spanCount;
        size[1] = (int) (size[0] / style.getRatio());
        return size;
    }

    public static boolean isTraceEnabled() {
        return Trace.isEnabled();
    }

    public static Insets createInsets(int left, int top, int right, int bottom) {
        return Insets.of(left, top, right, bottom);
    }

    public static void rebaseTheme(Resources.Theme theme) {
        theme.rebase();
    }

    public static final void registerLifecycleCallbacks(Activity activity, ReportFragment.LifecycleCallbacks callbacks) {
        activity.registerActivityLifecycleCallbacks(callbacks);
    }

    public static void setSystemContextualActionsAllowed(Notification.Builder builder, boolean allow) {
        builder.setAllowSystemGeneratedContextualActions(allow);
    }

    public static void setCapturePolicy(AudioAttributes.Builder builder, int flags) {
        builder.setAllowedCapturePolicy(flags);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void disableContextual(Notification.Action.Builder builder) {
        builder.setContextual(false);
    }

    public static void setOutlineFromPath(Outline outline, Path path) {
        // API 30+ accepts any path. API 29 tries it as convex and leaves the outline unchanged if
        // that throws. Older versions set it only for convex paths.
        if (Build.VERSION.SDK_INT >= 30) {
            outline.setPath(path);
        } else if (Build.VERSION.SDK_INT >= 29) {
            try {
                outline.setConvexPath(path);
            } catch (IllegalArgumentException ignored) {
            }
        } else if (path.isConvex()) {
            outline.setConvexPath(path);
        }
    }

    public static void startForegroundPlayback(Service service, int id, Notification notification) {
        try {
            // Type 2 is FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK. A failure is logged with the
            // manifest requirement and rethrown unchanged.
            service.startForeground(id, notification, 2);
        } catch (RuntimeException e) {
            androidx.media3.common.util.Log.e("Util", "The service must be declared with a foregroundServiceType that includes mediaPlayback");
            throw e;
        }
    }
}
