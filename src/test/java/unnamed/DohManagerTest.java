package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DoH from the "doh" setting: which resolver the shared client gets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App is not in the build yet
public class DohManagerTest {
    private HttpServer server;
    private final AtomicInteger queries = new AtomicInteger();

    @Before
    public void startDohServer() throws Exception {
        // Answers every A query with 192.0.2.5 and every other type with no records.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dns-query", exchange -> {
            queries.incrementAndGet();
            // Takes the dns parameter of the GET query by cutting everything up to "dns=" and from
            // the next "&"; the value is base64url, as in the DoH GET form.
            String dns = exchange.getRequestURI().getQuery().replaceFirst("^.*dns=", "").replaceFirst("&.*$", "");
            byte[] query = Base64.getUrlDecoder().decode(dns);
            // The DNS header is 12 bytes, and the question name follows as length-prefixed labels
            // ending in a zero byte; end steps over each label until it reaches that zero.
            int end = 12;
            while (query[end] != 0) end += query[end] + 1;
            // The two bytes after the zero hold the query type; 0 then 1 is type A.
            boolean typeA = query[end + 1] == 0 && query[end + 2] == 1;
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            // Echoes the query ID so the client can pair the reply with its query.
            reply.write(query, 0, 2);
            reply.write(new byte[] {(byte) 0x81, (byte) 0x80, 0, 1, 0, (byte) (typeA ? 1 : 0), 0, 0, 0, 0});
            // Copies the question back: the name from offset 12 through its zero byte, plus 4
            // bytes of type and class, which is end + 5 - 12 bytes.
            reply.write(query, 12, end + 5 - 12);
            if (typeA) reply.write(new byte[] {(byte) 0xC0, 12, 0, 1, 0, 1, 0, 0, 0, 60, 0, 4, (byte) 192, 0, 2, 5});
            exchange.getResponseHeaders().add("Content-Type", "application/dns-message");
            exchange.sendResponseHeaders(200, reply.size());
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(reply.toByteArray());
            }
        });
        server.start();
    }

    @After
    public void stopDohServer() {
        server.stop(0);
    }

    private Doh doh(String host, List<String> ips) {
        Doh doh = new Doh();
        doh.name = "Test";
        // The URL names host on the server's real port; when host has no DNS entry, only ips can
        // lead to the server.
        doh.url = "http://" + host + ":" + server.getAddress().getPort() + "/dns-query";
        doh.ips = ips;
        return doh;
    }

    @Test
    public void aChosenServerResolvesNamesAndIsReachedThroughItsBootstrapAddress() throws Exception {
        DohManager manager = new DohManager();
        // doh.test has no DNS entry: only the bootstrap address leads to the server.
        manager.setConfig(doh("doh.test", Arrays.asList("127.0.0.1")));
        List<InetAddress> addresses = manager.lookup("media.example.com");
        assertEquals("192.0.2.5", addresses.get(0).getHostAddress());
        // A query count above zero shows the answer came through the DoH server and not the system
        // resolver.
        assertTrue(queries.get() > 0);
    }

    @Test
    public void theSystemEntryAndABrokenUrlUseTheSystemResolver() throws Exception {
        DohManager manager = new DohManager();
        // A working server is set first and then replaced by Doh(0), so the later setConfig must
        // take effect.
        manager.setConfig(doh("127.0.0.1", null));
        manager.setConfig(new Doh(0));
        assertTrue(manager.lookup("localhost").get(0).isLoopbackAddress());
        Doh broken = new Doh();
        broken.url = "not a url";
        manager.setConfig(broken);
        assertTrue(manager.lookup("localhost").get(0).isLoopbackAddress());
        // Neither lookup reached the server, so the first config was never used.
        assertEquals(0, queries.get());
    }

    @Test
    public void theStoredEntryIsFoundInTheListByItsUrl() {
        // Round trip through toString and Gson; indexOf finding it at 1 shows that equals treats
        // the parsed copy and the original as equal.
        Doh stored = new com.google.gson.Gson().fromJson(doh("127.0.0.1", null).toString(), Doh.class);
        List<Doh> list = Arrays.asList(new Doh(0), doh("127.0.0.1", null));
        assertEquals(1, list.indexOf(stored));
        assertEquals(0, list.indexOf(new Doh(0)));
    }
}
