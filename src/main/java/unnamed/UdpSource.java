/*
 * Reads a UDP or multicast stream as a media DataSource of unknown length. open binds a socket to
 * the URI's host and port, joining the group when the host is multicast. read hands out each
 * received datagram across as many calls as needed, and close releases everything. Calls go open,
 * then read repeatedly, then close. Transfer events fire only between a successful open and its
 * close.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.datasource.BaseDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.UdpDataSource.UdpDataSourceException;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.SocketTimeoutException;

public final class UdpSource extends BaseDataSource {
    public final DatagramPacket packet;
    public final byte[] packetBuffer;
    public final int timeoutMs;

    public Uri uri;
    public MulticastSocket multicastSocket;
    public DatagramSocket socket;
    public InetAddress address;
    public boolean opened;
    public int packetRemaining;

    /**
     * super(true) marks this as a network source. Datagrams longer than 2000 bytes are cut to
     * 2000, as DatagramPacket drops the excess.
     */
    public UdpSource(final int timeoutMs) {
        super(true);
        this.timeoutMs = timeoutMs;
        this.packetBuffer = new byte[2000];
        this.packet = new DatagramPacket(this.packetBuffer, 0, 2000);
    }

    @Override
    public long open(final DataSpec dataSpec) throws IOException {
        try {
            final Uri uri = dataSpec.uri;
            this.uri = uri;
            final String host = uri.getHost();
            // A URI without a host throws NullPointerException here, before any transfer event.
            host.getClass();
            final int port = this.uri.getPort();
            this.transferInitializing(dataSpec);
            try {
                this.address = InetAddress.getByName(host);
                // The socket binds locally to this address and port to receive, rather than
                // connecting to it.
                final InetSocketAddress inetSocketAddress = new InetSocketAddress(this.address, port);
                if (this.address.isMulticastAddress()) {
                    (this.multicastSocket = new MulticastSocket(inetSocketAddress)).joinGroup(this.address);
                    this.socket = this.multicastSocket;
                } else {
                    this.socket = new DatagramSocket(inetSocketAddress);
                }
                // receive waits at most timeoutMs, and 0 waits forever. A timeout surfaces as a
                // UdpDataSourceException with code 2002.
                this.socket.setSoTimeout(this.timeoutMs);
            } catch (final SecurityException ex2) {
                // A SecurityException maps to code 2006 and any other IOException to 2001.
                throw new UdpDataSourceException((Throwable) ex2, 2006);
            } catch (final IOException ex) {
                throw new UdpDataSourceException((Throwable) ex, 2001);
            }
            this.opened = true;
            this.transferStarted(dataSpec);
            // -1 is media3's unset length, since a UDP stream has no known end.
            return -1L;
        } catch (Throwable ex3) {
            throw rethrowUnchecked(ex3);
        }
    }

    @Override
    public Uri getUri() {
        return this.uri;
    }

    /**
     * Copies up to b bytes of the current datagram and waits for a new one only when the last is
     * used up. For a 1316-byte packet, a read with b = 500 receives it and copies offsets 0 to
     * 499. The next call copies 500 to 999, the third copies the last 316, and only the fourth
     * blocks on receive. b = 0 returns 0 without blocking.
     */
    @Override
    public int read(final byte[] array, final int n, final int b) throws UdpDataSourceException {
        try {
            if (b == 0) {
                return 0;
            }
            if (this.packetRemaining == 0) {
                try {
                    final DatagramSocket socket = this.socket;
                    socket.getClass();
                    socket.receive(this.packet);
                } catch (final SocketTimeoutException ex2) {
                    throw new UdpDataSourceException((Throwable) ex2, 2002);
                } catch (final IOException ex) {
                    throw new UdpDataSourceException((Throwable) ex, 2001);
                }
                // Bytes are reported to listeners once per datagram, when it arrives, not once per
                // read call.
                this.bytesTransferred(this.packetRemaining = this.packet.getLength());
            }
            final int length = this.packet.getLength();
            final int packetRemaining = this.packetRemaining;
            final int bytesToRead = Math.min(packetRemaining, b);
            System.arraycopy(this.packetBuffer, length - packetRemaining, array, n, bytesToRead);
            this.packetRemaining -= bytesToRead;
            return bytesToRead;
        } catch (Throwable ex3) {
            throw rethrowUnchecked(ex3);
        }
    }

    /**
     * Can run after a failed or partial open: each resource is released only if present, and
     * transferEnded is sent only when open completed.
     */
    @Override
    public void close() {
        this.uri = null;
        final MulticastSocket multicastSocket = this.multicastSocket;
        if (multicastSocket != null) {
            try {
                // Leave failures are ignored so the socket still gets closed. multicastSocket is
                // the same object as socket, so closing socket below closes it too.
                multicastSocket.leaveGroup((InetAddress) this.address);
            } catch (final IOException ex) {}
            this.multicastSocket = null;
        }
        final DatagramSocket socket = this.socket;
        if (socket != null) {
            socket.close();
            this.socket = null;
        }
        this.address = null;
        this.packetRemaining = 0;
        if (this.opened) {
            this.opened = false;
            this.transferEnded();
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
