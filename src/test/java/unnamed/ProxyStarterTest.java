/*
 * Holds the first free port in 9978 to 9997, then starts the proxy. It checks that the proxy lands
 * on a later port no higher than 9998, that Proxy reports that same port, and that a second
 * startProxy keeps the same LocalServer. The finally block frees the held port and stops the
 * server, so other tests can bind them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.github.catvod.Proxy;
import com.tornerix.android.tv.App;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The local server takes the first free port from 9978. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ProxyStarterTest {
    @Test
    public void aTakenPortIsSkippedAndOneServerRuns() throws Exception {
        int first = -1;
        ServerSocket taken = null;
        // Holds the first free port of the range, so the server has to move on past it.
        for (int port = 9978; port < 9998 && taken == null; port++) {
            try {
                taken = new ServerSocket(port, 1, InetAddress.getByName("0.0.0.0"));
                first = port;
            } catch (Exception busy) {
            }
        }
        ProxyStarter starter = new ProxyStarter();
        try {
            starter.startProxy();
            int port = starter.server.getListeningPort();
            assertEquals(port, Proxy.getPort());
            assertEquals(true, port > first && port <= 9998);
            LocalServer running = starter.server;
            starter.startProxy();
            assertSame(running, starter.server);
        } finally {
            taken.close();
            if (starter.server != null) starter.server.stop();
        }
    }
}
