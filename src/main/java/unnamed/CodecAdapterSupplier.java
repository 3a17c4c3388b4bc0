/*
 * Plays two roles. As a Supplier it returns the ConnectivityManager from its context. As a media3
 * codec adapter factory it decides how each adapter is built. On API 31 and above, or on API 28 to
 * 30 when the TV-screen system feature checked below is present, adapters are forced asynchronous.
 * Otherwise creation is handed to MediaCodecFactory(7).
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.media3.common.MimeTypes;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.mediacodec.DefaultMediaCodecAdapterFactory;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration;

import com.google.common.base.Supplier;

import java.io.IOException;

public final class CodecAdapterSupplier implements androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory, Supplier {
    public final Context context;

    public CodecAdapterSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    @Override
    public androidx.media3.exoplayer.mediacodec.MediaCodecAdapter createAdapter(Configuration formatHolder) throws IOException {
        if (Build.VERSION.SDK_INT < 31) {
            Context appContext = this.context;
            // Below API 31, a null context, an API level below 28, or a missing feature each
            // choose the MediaCodecFactory(7) path.
            if (appContext == null || Build.VERSION.SDK_INT < 28 || !appContext.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return new MediaCodecFactory(7).createAdapter(formatHolder);
            }
        }
        // The track type is taken from the sample MIME type and used only for the log line.
        int trackType = MimeTypes.getTrackType(formatHolder.format.sampleMimeType);
        androidx.media3.common.util.Log.i("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + Util.getTrackTypeString(trackType));
        // The forced-asynchronous factory makes the callback and queueing threads for this track
        // type.
        DefaultMediaCodecAdapterFactory factory = new DefaultMediaCodecAdapterFactory(this.context).forceEnableAsynchronous();
        // Turns on the library's experimental asynchronous crypto flag for this factory before the
        // adapter is created.
        factory.experimentalSetAsyncCryptoFlagEnabled(true);

        return factory.createAdapter(formatHolder);
    }
}
