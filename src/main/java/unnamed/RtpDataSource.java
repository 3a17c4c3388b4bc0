/*
 * Reads RTP over UDP by passing open, read, close and listener registration to a UdpSource. It
 * describes its own socket as a unicast RTP/AVP transport. An optional second instance held in
 * rtcpSource is closed together with this one.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException;
import androidx.media3.exoplayer.rtsp.RtpDataChannel;

import java.io.IOException;
import java.net.DatagramSocket;
import java.util.List;
import java.util.Map;

public final class RtpDataSource implements RtpDataChannel {
    public final UdpSource udpSource;
    public RtpDataSource rtcpSource;

    public RtpDataSource() {
        udpSource = new UdpSource(CloseHelper.checkedCast(8000L));
    }

    @Override
    public final void addTransferListener(TransferListener listener) {
        udpSource.addTransferListener(listener);
    }

    @Override
    public final String getTransport() {
        // 仅支持 RTP/AVP UDP 单播, Transport 格式固定
        int port = getLocalPort();
        // A transport can only be described once a socket exists; before that the port is -1 and
        // this check fails. For a socket bound to 5000, the range passed on is 5000 to 5001.
        Assertions.checkState(port != -1);
        return Base64Helper.joinRange("RTP/AVP;unicast;client_port=", port, port + 1, "-");
    }

    @Override
    public final void close() {
        udpSource.close();
        if (rtcpSource != null) {
            rtcpSource.close();
        }
    }

    @Override
    public final int getLocalPort() {
        DatagramSocket datagramSocket = udpSource.socket;
        // -1 stands for "no socket yet", which getTransport rejects.
        int port = datagramSocket == null ? -1 : datagramSocket.getLocalPort();
        return port == -1 ? -1 : port;
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        udpSource.open(dataSpec);
        // The length is always reported as -1, whatever the DataSpec.
        return -1L;
    }

    @Override
    public final Uri getUri() {
        return udpSource.uri;
    }

    @Override
    public final boolean isNetwork() {
        return true;
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return null;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        try {
            return udpSource.read(buffer, offset, length);
        } catch (UdpDataSourceException e) {
            // 该错误码视为读取结束
            if (e.reason == 2002) {
                return -1;
            }
            // Any other failure reason is rethrown unchanged.
            throw e;
        }
    }
}
