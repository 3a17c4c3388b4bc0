package unnamed;

import android.net.Uri;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.rtsp.RtpDataChannel;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Opens RTP channels that travel inside the RTSP connection itself (TCP interleaved), the fallback
 * when UDP ports cannot be used: the RTSP client hands each interleaved packet to the channel with
 * {@link InterleavedChannel#onInterleavedData}, and the channel serves the packets to its reader.
 */
public final class EmptyTrackSource implements TrackSource {

    @Override
    public RtpDataChannel getTrack(int trackId) {
        return new InterleavedChannel(trackId * 2);
    }

    /** One interleaved RTP channel; a read waits up to 8 s for the next packet. */
    public static final class InterleavedChannel extends BaseDataSource implements RtpDataChannel {
        public final int channel;
        public final LinkedBlockingQueue<byte[]> packets = new LinkedBlockingQueue<>();
        public byte[] unread = new byte[0];
        public int unreadOffset;
        public Uri uri;

        public InterleavedChannel(int channel) {
            super(false);
            this.channel = channel;
        }

        /** Queues one packet received on this channel's interleaved channel number. */
        public void onInterleavedData(byte[] data) {
            packets.add(data);
        }

        @Override
        public String getTransport() {
            return "RTP/AVP/TCP;unicast;interleaved=" + channel + "-" + (channel + 1);
        }

        @Override
        public int getLocalPort() {
            return channel;
        }

        @Override
        public boolean isNetwork() {
            return false;
        }

        @Override
        public long open(DataSpec dataSpec) {
            uri = dataSpec.uri;
            transferStarted(dataSpec);
            return -1L;
        }

        @Override
        public Uri getUri() {
            return uri;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) {
            if (length == 0) {
                return 0;
            }
            if (unreadOffset == unread.length) {
                byte[] next;
                try {
                    next = packets.poll(8000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return -1;
                }
                if (next == null) {
                    return -1;
                }
                unread = next;
                unreadOffset = 0;
            }
            int count = Math.min(length, unread.length - unreadOffset);
            System.arraycopy(unread, unreadOffset, buffer, offset, count);
            unreadOffset += count;
            bytesTransferred(count);
            return count;
        }

        @Override
        public void close() {
            if (uri != null) {
                uri = null;
                transferEnded();
            }
        }
    }
}
