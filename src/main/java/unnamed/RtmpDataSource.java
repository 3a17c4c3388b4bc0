package unnamed;

import android.net.Uri;

import io.antmedia.rtmp_client.RtmpClient;

public final class RtmpDataSource extends BaseTransferSource {

    public static final int DEFAULT_FLAGS = 0;

    static {
        // Registers the library name when the class loads.
        LibraryLoader.register("media3.datasource.rtmp");
    }

    public RtmpClient client;
    public Uri uri;

    public RtmpDataSource(){
        super(true);
    }

    @Override
    public void close() {
        // Clearing uri first means the transfer end is reported once per open.
        if (uri != null) {
            uri = null;
            onTransferEnded();
        }
        if (client != null) {
            client.a();
            client = null;
        }
    }

    @Override
    public long open(SourceSpec dataSpec) throws SourceOpenException {
            onTransferInitializing();
            RtmpClient client = new RtmpClient();
            client.a = 0L;
            this.client = client;
            String uri = dataSpec.uri.toString();
            client.b(uri);
            this.uri = dataSpec.uri;
            onTransferStarted(dataSpec);
            // -1 means the length is unknown.
            return -1L;

    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        RtmpClient client = this.client;
        final int bytesRead = client.c(buffer, offset, length);

        // End of stream is passed through without counting any bytes.
        if (bytesRead == -1) {
            return -1;
        }

        onBytesTransferred(bytesRead);
        return bytesRead;
    }
}
