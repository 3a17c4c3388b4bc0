/*
 * Runs the JDK's built-in HttpServer on a free loopback port. One root context reads each request
 * body and logs a Call with method, path and headers. It then answers with the status and body
 * registered for that exact path, or 200 with {} when none is registered. Tests register replies
 * with reply, point the app at url, find requests with await and shut down with stop.
 */
package unnamed;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/** A backend on 127.0.0.1 for tests: records each request and answers with the reply set for its path. */
public final class LocalBackend {
    /** One request as the server saw it. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, List<String>> headers;
        public final String body;

        Call(String method, String path, Map<String, List<String>> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * Copy-on-write, so await can iterate while the server thread appends.
     */
    public final List<Call> calls = new CopyOnWriteArrayList<>();
    /**
     * Each value is a pair of status Integer and body String, keyed by the request path without
     * its query string.
     */
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    private final HttpServer server;

    public LocalBackend() throws IOException {
        // Port 0 lets the system pick a free port, which url() reads back; a backlog of 0 means
        // the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = exchange.getRequestURI().getPath();
            calls.add(new Call(exchange.getRequestMethod(), path, exchange.getRequestHeaders(), body));
            Object[] reply = replies.getOrDefault(path, new Object[] {200, "{}"});
            byte[] bytes = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // An empty body is announced with length -1, which HttpServer treats as no body;
            // otherwise the exact byte count is sent up front.
            exchange.sendResponseHeaders((Integer) reply[0], bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void reply(String path, int code, String body) {
        replies.put(path, new Object[] {code, body});
    }

    /** The first request to path, waiting up to twenty seconds for it. */
    public Call await(String path) throws InterruptedException {
        // 400 rounds of 50 ms make the twenty seconds. calls is scanned in arrival order, so the
        // earliest matching request wins, and null means none came.
        for (int i = 0; i < 400; i++) {
            for (Call call : calls) if (call.path.equals(path)) return call;
            Thread.sleep(50);
        }
        return null;
    }

    public void stop() {
        server.stop(0);
    }
}
