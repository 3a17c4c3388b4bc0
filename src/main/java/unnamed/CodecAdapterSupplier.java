package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import java.io.IOException;

/**
 * get supplies the ConnectivityManager, and createAdapter chooses a codec adapter per track.
 */
public final class CodecAdapterSupplier implements CodecAdapterFactory, ValueSupplier {
    public final Context context;

    public CodecAdapterSupplier(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }

    @Override
    public CodecAdapter createAdapter(FormatHolder formatHolder) throws IOException {
        // The asynchronous adapter is used on API 31 and above, or on API 28 to 30 when the
        // feature checked below is present. Otherwise MediaCodecFactory(7) is used.
        if (Build.VERSION.SDK_INT < 31) {
            Context appContext = this.context;
            // A null context also falls back to MediaCodecFactory(7).
            if (appContext == null || Build.VERSION.SDK_INT < 28 || !appContext.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen")) {
                return new MediaCodecFactory(7).createAdapter(formatHolder);
            }
        }
        int trackType = MimeTypes.getTrackType(((TrackFormat) formatHolder.format).sampleMimeType);
        Logger3.info("DMCodecAdapterFactory", "Creating an asynchronous MediaCodec adapter for track type " + MediaUtil.getTrackTypeString(trackType));
        // Two thread suppliers, indexed 0 and 1, are created for the same track type.
        AsyncCodecAdapterFactory factory = new AsyncCodecAdapterFactory(new ThreadSupplier(trackType, 0), new ThreadSupplier(trackType, 1));
        factory.asyncCryptoFlag = true;
        return factory.createAdapter(formatHolder);
    }
}
