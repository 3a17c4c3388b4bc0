/*
 * Static helpers that wrap newer Android and media3 platform calls; each stands alone and none
 * shares state. They decode and orient image bytes, test telephony callback registration, and turn
 * audio descriptors into channel configurations. They also adjust a typeface for the system
 * font-weight setting and hand playback log session ids to DRM and codec formats. Three of them
 * check for SDK 31 themselves; the thin wrappers call the newer APIs directly.
 */
package unnamed;

import androidx.core.math.MathUtils;
import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.AudioDescriptor;
import android.media.MediaDrm;
import android.media.MediaFormat;
import android.media.metrics.LogSessionId;
import android.media.session.MediaSession;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.google.common.collect.ImmutableList;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Executor;

public abstract class PlatformCompat {
    /**
     * Decodes the first length bytes of data, downsampling by powers of two unless maxSize is -1,
     * then rotates the result by its EXIF orientation. Example: a 4000x3000 image with maxSize
     * 1000 goes 4000 to 2000 to 1000, so inSampleSize is 4 and about 1000x750 is decoded. A null
     * decode result is thrown as a ParserException.
     */
    public static Bitmap decodeScaledBitmap(int length, int maxSize, byte[] data) throws IOException {
        BitmapFactory.Options options = null;
        if (maxSize != -1) {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            boundsOptions.inJustDecodeBounds = true;
            // This bounds-only pass fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeByteArray(data, 0, length, boundsOptions);
            int size = Math.max(boundsOptions.outWidth, boundsOptions.outHeight);
            // The same options object is reused for the real decode. The bounds flag must be
            // cleared first, or the second decode would return no bitmap.
            boundsOptions.inJustDecodeBounds = false;
            boundsOptions.inSampleSize = 1;
            // Double the sample size until the larger side fits into maxSize.
            while (size > maxSize) {
                boundsOptions.inSampleSize *= 2;
                size /= 2;
            }

            options = boundsOptions;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, length, options);
        if (options != null) options.inSampleSize = 1;

        if (bitmap == null) {
            throw androidx.media3.common.ParserException.createForMalformedContainer("Could not decode image data", new IllegalStateException());
        } else {
            androidx.exifinterface.media.ExifInterface exifReader;
            try (InputStream stream = new ByteArrayInputStream(data)) {
                exifReader = new androidx.exifinterface.media.ExifInterface(stream);
            }

            int orientation = exifReader.getAttributeInt("Orientation", 1);
            int rotation;
            // Orientation 3 or 4 gives 180 degrees, 6 or 7 gives 90, and 5 or 8 gives 270.
            // Anything else, including the default 1, gives 0. No flip is applied for any value.
            switch (orientation) {
                case 3:
                case 4:
                    rotation = 180;
                    break;
                case 5:
                case 8:
                    rotation = 270;
                    break;
                case 6:
                case 7:
                    rotation = 90;
                    break;
                default:
                    rotation = 0;
            }

            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                // Builds a new rotated bitmap. At 90 or 270 degrees width and height swap, so
                // 1000x750 becomes 750x1000.
                return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            } else {
                return bitmap;
            }
        }
    }

    /**
     * Registers a callback on holder's executor and unregisters it right away. Only a
     * RuntimeException from either call changes anything here, by setting holder's state to 5.
     */
    public static void probeTelephonyCallback(Context context, StateHolder holder) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            TelephonyCallbackAdapter callback = new TelephonyCallbackAdapter(holder);
            telephonyManager.registerTelephonyCallback((Executor) (holder.executor), callback);
            telephonyManager.unregisterTelephonyCallback(callback);
        } catch (RuntimeException e) {
            holder.setState(5);
        }
    }

    /**
     * Returns an empty list below SDK 31 or when descriptors is null. Otherwise each descriptor
     * with standard 1, exactly three bytes and format code 1 adds the channel configuration for
     * its channel count.
     */
    public static ImmutableList buildAudioDescriptors(List descriptors) {
        if (Build.VERSION.SDK_INT >= 31 && descriptors != null) {
            Comparator comparator = Comparator.comparing((Integer mask) -> Integer.bitCount(mask));
            // The set is ordered by channel count (bits set in the mask), most first.
            // Descriptors that map to an equal key collapse into one entry.
            TreeSet set = new TreeSet(comparator.reversed());

            for (Object item : descriptors) {
                AudioDescriptor descriptor = ActionHelper.castAudioDescriptor(item);
                if (descriptor.getStandard() == 1) {
                    byte[] bytes = descriptor.getDescriptor();
                    // A descriptor of any other length is logged and skipped, and the rest of the
                    // list is still processed.
                    if (bytes.length != 3) {
                        androidx.media3.common.util.Log.w("AudioDescriptorUtil", "Invalid SAD length: " + bytes.length);
                    } else {
                        byte first = bytes[0];
                        // The low three bits hold the channel count minus one, and bits 3 to 6
                        // hold the format code. Example: first byte 0x0F gives (0x0F & 7) + 1 = 8
                        // channels, and (0x0F & 120) >> 3 = 1, so it is accepted.
                        int channelCount = (first & 7) + 1;
                        if (((first & 120) >> 3 & 15) == 1) {
                            set.add(MediaUtil.channelCountToConfig(channelCount));
                        }
                    }
                }
            }

            // The copy keeps the set's order, highest channel count first.
            return ImmutableList.copyOf(set);
        } else {
            return ImmutableList.of();
        }
    }

    public static boolean isForegroundServiceStartNotAllowed(IllegalStateException exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }

    public static boolean isActivityIntent(PendingIntent intent) {
        return intent.isActivity();
    }

    public static Bitmap toSharedBitmap(Bitmap bitmap) {
        // Below SDK 31 the same bitmap object is returned unchanged.
        return Build.VERSION.SDK_INT >= 31 ? bitmap.asShared() : bitmap;
    }

    /**
     * Returns null unless the SDK is 31 or higher, the typeface is non-null and the font-weight
     * adjustment is neither zero nor Integer.MAX_VALUE (the platform's undefined value).
     */
    public static Typeface createWeightedTypeface(Context context, Typeface typeface) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= 31) {
            int adjustment = configuration.fontWeightAdjustment;
            if (adjustment != Integer.MAX_VALUE && adjustment != 0 && typeface != null) {
                // The weight is clamped to 1..1000. Weight 400 with adjustment +300 gives 700,
                // while 900 with +300 clamps to 1000.
                int weight = MathUtils.clamp(typeface.getWeight() + configuration.fontWeightAdjustment, 1, 1000);
                return Typeface.create(typeface, weight, typeface.isItalic());
            }
        }

        return null;
    }

    /**
     * This and the next two wrappers call the platform method with no SDK check. They must only be
     * reached on a version that provides it.
     */
    public static boolean requiresSecureDecoder(MediaDrm drm, String mimeType, int securityLevel) {
        return drm.requiresSecureDecoder(mimeType, securityLevel);
    }

    public static void disableAuthenticationRequired(Notification.Action.Builder builder) {
        builder.setAuthenticationRequired(false);
    }

    public static void applyForegroundServiceBehavior(Notification.Builder builder, int behavior) {
        builder.setForegroundServiceBehavior(behavior);
    }

    /**
     * Does nothing when the player has no log session id. Otherwise the id is attached to the DRM
     * playback component for sessionId.
     */
    public static void setPlaybackLogSessionId(MediaDrm drm, byte[] sessionId, androidx.media3.exoplayer.analytics.PlayerId provider) {
        LogSessionId logSessionId = provider.getLogSessionId();
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            MediaDrm.PlaybackComponent playbackComponent = drm.getPlaybackComponent(sessionId);
            playbackComponent.setLogSessionId(logSessionId);
        }

    }

    public static void setFormatLogSessionId(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration holder, androidx.media3.exoplayer.analytics.PlayerId provider) {
        LogSessionId logSessionId = provider.getLogSessionId();
        // Uses the same skip rule as above, but writes the id as a string under the log-session-id
        // key of the codec's MediaFormat.
        if (!logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE)) {
            ((MediaFormat) holder.mediaFormat).setString("log-session-id", logSessionId.getStringId());
        }

    }

    public static void setMediaButtonReceiver(androidx.media3.session.legacy.MediaSessionCompat binding, ComponentName receiver) {
        try {
            MediaSession session = (MediaSession) binding.getMediaSession();
            session.setMediaButtonBroadcastReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // The match is an exact, case-sensitive compare. Only there is the
            // IllegalArgumentException logged and swallowed; on any other device it is rethrown.
            if (Build.MANUFACTURER.equals("motorola")) {
                androidx.media3.common.util.Log.e("MediaSessionLegacyStub", "caught IllegalArgumentException on a motorola device when attempting to set the media button broadcast receiver. See https://github.com/androidx/media/issues/1730 for details.", e);
            } else {
                throw e;
            }
        }

    }
}
