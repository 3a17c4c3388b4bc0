/*
 * Media3 DataSource that streams an RTMP URL through RtmpClient. open creates and opens a client
 * and reports the transfer as started with an unknown length, read passes bytes on and counts
 * them, and close ends the transfer and releases the client.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.MediaLibraryInfo;
import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;

import io.antmedia.rtmp_client.RtmpClient;

public final class RtmpDataSource extends BaseDataSource {

    public static final int DEFAULT_FLAGS = 0;

    static {
        // Registers this module name with media3's library info once, when the class loads.
        MediaLibraryInfo.registerModule("media3.datasource.rtmp");
    }

    public RtmpClient client;
    public Uri uri;

    public RtmpDataSource(){
        // True marks this as a network source, which transfer listeners use when counting bytes.
        super(true);
    }

    @Override
    public void close() {
        // The uri is set only after client.open succeeds, so transferEnded runs only for a
        // transfer that was started.
        if (uri != null) {
            uri = null;
            transferEnded();
        }
        // Closed separately so a client left by a failed open is still released.
        if (client != null) {
            client.close();
            client = null;
        }
    }

    @Override
    public long open(DataSpec dataSpec) throws RtmpClient.RtmpIOException {
            transferInitializing(dataSpec);
            RtmpClient client = new RtmpClient();
            this.client = client;
            String uri = dataSpec.uri.toString();
            client.open(uri, false);
            this.uri = dataSpec.uri;
            transferStarted(dataSpec);
            // -1 means the length is unknown, so the player reads until end of input.
            return -1L;

    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws RtmpClient.RtmpIOException {
        RtmpClient client = this.client;
        final int bytesRead = client.read(buffer, offset, length);

        // -1 from the client means end of stream and is passed on as is, without counting bytes.
        if (bytesRead == -1) {
            return -1;
        }

        bytesTransferred(bytesRead);
        return bytesRead;
    }
}
