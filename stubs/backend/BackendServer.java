/*
 * Stand-in for the app's own backend (the backend_url preference) and its danmaku comment API
 * (danmaku_api), for runs on this machine. Not a real server's code: written from the requests the
 * app sends and the reply fields it reads. Listens on 127.0.0.1 only.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoWSD;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.OffsetDateTime;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The backend stand-in: one HTTP and WebSocket server on 127.0.0.1 that answers the app's accounts
 * (captcha, register, login), sync, /config, /update (and the APK it names), /device/, /report/
 * (HMAC-signed), the watch-party calls and room sockets (through Rooms), the danmaku search and
 * comment files (DanmakuFolder), and requests the app's client sends on for outside hosts
 * (header X-Forwarded-Host, through OutsideHosts). Every answer comes from the state it keeps in
 * its data folder: settings.json (switches, announcement and its history, update, report keys),
 * the APK file, danmaku/, users.json, tokens.json, sync/, devices/, reports/; missing ones are
 * written with defaults on start. Paths work with and without the /api/app prefix, as the app
 * builds both. Each request and room event is logged on standard output.
 */
public final class BackendServer extends NanoWSD {
    /** Socket read timeout: longer than the room socket's 10-s heartbeat. */
    private static final int SOCKET_TIMEOUT_MS = 60000;
    private static final Gson FILES = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private static final Gson REPLIES = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern WATCH = Pattern.compile("/watch/(create|join|reconnect|close)");
    private static final Pattern COMMENT = Pattern.compile(".*/api/v2/comment/(\\d+)");
    private static final SecureRandom RANDOM = new SecureRandom();

    public final File dataDir;
    private final int port;
    private final File settingsFile;
    private final File devicesDir;
    private final File reportsDir;
    private final Accounts accounts;
    private final DanmakuFolder danmaku;
    private final Rooms rooms;
    private final OutsideHosts outsideHosts;
    /** The room socket chosen for the handshake this thread is answering. */
    private final ThreadLocal<WebSocket> handshakeSocket = new ThreadLocal<>();

    /** A failed request: the HTTP status and the error code of the {"ok":false} reply. */
    public static final class Fail extends RuntimeException {
        public final Response.IStatus status;
        public final String code;

        public Fail(Response.IStatus status, String code) {
            super(code);
            this.status = status;
            this.code = code;
        }
    }

    private BackendServer(int port, File dataDir) throws IOException {
        super("127.0.0.1", port);
        this.port = port;
        this.dataDir = dataDir;
        settingsFile = new File(dataDir, "settings.json");
        devicesDir = new File(dataDir, "devices");
        reportsDir = new File(dataDir, "reports");
        danmaku = new DanmakuFolder(dataDir);
        writeDefaults();
        accounts = new Accounts(dataDir);
        rooms = new Rooms();
        outsideHosts = new OutsideHosts(dataDir, url());
        for (String title : danmaku.titles()) outsideHosts.remember(title);
    }

    /** Starts a server on 127.0.0.1 (port 0: any free port) keeping its files in dataDir. */
    public static BackendServer start(int port, File dataDir) throws IOException {
        System.setProperty("java.awt.headless", "true");
        if (port == 0) {
            try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                port = probe.getLocalPort();
            }
        }
        BackendServer server = new BackendServer(port, dataDir);
        server.start(SOCKET_TIMEOUT_MS, true);
        log("listening on " + server.url() + ", data in " + dataDir.getAbsolutePath());
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + port;
    }

    public static void log(String line) {
        synchronized (System.out) {
            System.out.println("[backend] " + line);
        }
    }

    /** Arguments: [port] [data folder]; defaults 8080 and target/backend-data. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "target/backend-data");
        BackendServer server = start(port, dir);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in at " + server.url() + " (danmaku API " + server.url() + "/danmu/app); stop it with Ctrl+C");
        Thread.currentThread().join();
    }

    @Override
    public Response serve(IHTTPSession session) {
        String host = session.getHeaders().get("x-forwarded-host");
        String query = session.getQueryParameterString();
        String line = session.getMethod() + " " + (host == null ? "" : host) + session.getUri() + (query == null || query.isEmpty() ? "" : "?" + query);
        Response response;
        try {
            if (host != null && OutsideHosts.serves(host) || session.getUri().startsWith("/drive115/")) {
                response = outsideHosts.serve(host, session);
            } else if (isWebsocketRequested(session)) {
                WebSocket socket = rooms.openSocket(session);
                if (socket == null) throw new Fail(Response.Status.NOT_FOUND, "socket_not_found");
                handshakeSocket.set(socket);
                try {
                    response = super.serve(session);
                } finally {
                    handshakeSocket.remove();
                }
            } else {
                response = serveHttp(session);
            }
        } catch (Fail fail) {
            response = error(fail.status, fail.code);
        } catch (Exception e) {
            log("failed: " + line + ": " + e);
            response = error(Response.Status.INTERNAL_ERROR, "server_error");
        }
        log(line + " " + response.getStatus().getRequestStatus());
        return response;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        WebSocket socket = handshakeSocket.get();
        return socket != null ? socket : rooms.openSocket(handshake);
    }

    @Override
    protected Response serveHttp(IHTTPSession session) {
        try {
            return route(session, body(session));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Routes a request whose body (read in full first, so the connection stays usable) is body. */
    private Response route(IHTTPSession session, byte[] body) throws IOException {
        String path = session.getUri();
        Method method = session.getMethod();
        if (path.matches(".*/api/v2/search/episodes/?")) return danmakuSearch(session);
        Matcher comment = COMMENT.matcher(path.replaceAll("/+$", ""));
        if (comment.matches()) return danmakuComments(comment.group(1));
        String route = path.startsWith("/api/app/") ? path.substring("/api/app".length()) : path;
        route = route.replaceAll("/+$", "");
        Matcher watch = WATCH.matcher(route);
        if (watch.matches()) return watch(watch.group(1), session, json(post(session, body)));
        switch (route) {
            case "/auth/captcha":
                return reply(accounts.captcha(json(post(session, body))));
            case "/auth/register":
                return reply(accounts.register(json(post(session, body))));
            case "/auth/login":
                return reply(accounts.login(json(post(session, body))));
            case "/sync": {
                String user = accounts.authenticate(session.getHeaders().get("authorization"));
                if (method == Method.GET) return reply(accounts.syncGet(user));
                return reply(accounts.syncPut(user, json(post(session, body)), body.length));
            }
            case "/config":
                return config(get(session));
            case "/update":
                return update(get(session));
            case "/device":
                return device(json(post(session, body)));
            case "/report":
                return report(session, post(session, body));
            default:
                if (route.startsWith("/update/")) return apk(get(session), route.substring("/update/".length()));
                throw new Fail(Response.Status.NOT_FOUND, "not_found");
        }
    }

    /** Hands a watch-party call to Rooms after the token check of its action. */
    private Response watch(String action, IHTTPSession session, JsonObject body) {
        String authorization = session.getHeaders().get("authorization");
        String user = null;
        if (action.equals("create") || action.equals("close") || (action.equals("join") && authorization != null)) {
            user = accounts.authenticate(authorization);
        }
        return rooms.http(action, body, user, user == null ? null : accounts.nickname(user), "ws://127.0.0.1:" + port);
    }

    /** /config: the switches and the announcement (with its history) of settings.json. */
    private Response config(JsonObject settings) {
        JsonObject reply = ok();
        for (String key : new String[] {"switches", "announcement"}) if (settings.has(key)) reply.add(key, settings.get(key));
        return reply(reply);
    }

    /** /update: the update of settings.json, with the address of its APK file on this server. */
    private Response update(JsonObject settings) {
        JsonObject update = settings.has("update") ? settings.getAsJsonObject("update") : new JsonObject();
        JsonObject reply = ok();
        for (String key : new String[] {"name", "desc", "code", "force"}) if (update.has(key)) reply.add(key, update.get(key));
        String apk = str(update, "apk");
        if (apk.startsWith("http://") || apk.startsWith("https://")) reply.addProperty("apk", apk);
        else if (!apk.isEmpty() && new File(dataDir, apk).isFile()) reply.addProperty("apk", url() + "/update/" + URLEncoder.encode(apk, StandardCharsets.UTF_8).replace("+", "%20"));
        return reply(reply);
    }

    /** The APK file settings.json names (no other file of the folder is served). */
    private Response apk(JsonObject settings, String name) throws IOException {
        String apk = settings.has("update") ? str(settings.getAsJsonObject("update"), "apk") : "";
        File file = new File(dataDir, apk);
        if (apk.isEmpty() || !apk.equals(name) || !file.isFile()) throw new Fail(Response.Status.NOT_FOUND, "not_found");
        byte[] bytes = Files.readAllBytes(file.toPath());
        return newFixedLengthResponse(Response.Status.OK, "application/vnd.android.package-archive", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** /device/: keeps the latest report of each install (devices/INSTALL_ID.json). */
    private synchronized Response device(JsonObject body) {
        String installId = str(body, "install_id");
        if (installId.isEmpty()) throw new Fail(Response.Status.BAD_REQUEST, "install_id_required");
        File file = new File(devicesDir, installId.replaceAll("[^A-Za-z0-9_-]", "_") + ".json");
        JsonObject stored = readJson(file);
        long now = System.currentTimeMillis();
        if (!stored.has("first_seen_at")) stored.addProperty("first_seen_at", now);
        stored.addProperty("last_seen_at", now);
        stored.addProperty("reports", (stored.has("reports") ? stored.get("reports").getAsInt() : 0) + 1);
        stored.add("device", body);
        writeJson(file, stored);
        log("device " + installId + ": " + str(body, "brand") + " " + str(body, "model") + ", Android " + str(body, "os_version")
                + ", app " + str(body, "app_version_name"));
        return reply(ok());
    }

    /**
     * /report/: checks X-Signature, the hex HMAC-SHA256 of body + X-Timestamp + X-Nonce with the
     * key settings.json keeps for X-App-Id, then stores the report and returns its new report_id.
     */
    private synchronized Response report(IHTTPSession session, byte[] raw) {
        String appId = session.getHeaders().getOrDefault("x-app-id", "");
        String timestamp = session.getHeaders().getOrDefault("x-timestamp", "");
        String nonce = session.getHeaders().getOrDefault("x-nonce", "");
        String signature = session.getHeaders().getOrDefault("x-signature", "").trim().toLowerCase(Locale.ROOT);
        JsonObject settings = settings();
        JsonObject keys = settings.has("report_keys") ? settings.getAsJsonObject("report_keys") : new JsonObject();
        String secret = str(keys, appId);
        String text = new String(raw, StandardCharsets.UTF_8);
        if (secret.isEmpty() || !MessageDigest.isEqual(hmac(secret, text + timestamp + nonce).getBytes(StandardCharsets.UTF_8),
                signature.getBytes(StandardCharsets.UTF_8))) {
            throw new Fail(Response.Status.UNAUTHORIZED, "invalid_signature");
        }
        JsonObject report = json(raw);
        long now = System.currentTimeMillis();
        String reportId = "r" + now + "-" + hex(new byte[] {(byte) RANDOM.nextInt(), (byte) RANDOM.nextInt(), (byte) RANDOM.nextInt()});
        JsonObject stored = new JsonObject();
        stored.addProperty("report_id", reportId);
        stored.addProperty("received_at", now);
        stored.addProperty("app_id", appId);
        stored.addProperty("timestamp", timestamp);
        stored.addProperty("nonce", nonce);
        stored.add("report", report);
        writeJson(new File(reportsDir, reportId + ".json"), stored);
        log("report " + reportId + ": " + str(report, "type") + "/" + str(report, "severity") + " " + str(report, "message"));
        JsonObject reply = ok();
        reply.addProperty("report_id", reportId);
        return reply(reply);
    }

    /** api/v2/search/episodes?anime=TITLE[&episode=N] over the danmaku folder. */
    private Response danmakuSearch(IHTTPSession session) throws IOException {
        String anime = session.getParms().getOrDefault("anime", "").trim();
        int episode;
        try {
            episode = Integer.parseInt(session.getParms().getOrDefault("episode", "0").trim());
        } catch (NumberFormatException e) {
            episode = 0;
        }
        if (anime.isEmpty()) {
            JsonObject reply = new JsonObject();
            reply.addProperty("success", false);
            reply.addProperty("errorMessage", "anime is required");
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/json; charset=utf-8", REPLIES.toJson(reply));
        }
        outsideHosts.remember(anime);
        return reply(danmaku.search(anime, episode));
    }

    /** api/v2/comment/ID: the comment file of that episode, as stored. */
    private Response danmakuComments(String id) throws IOException {
        File file = danmaku.comments(Long.parseLong(id));
        if (file == null) throw new Fail(Response.Status.NOT_FOUND, "episode_not_found");
        byte[] bytes = Files.readAllBytes(file.toPath());
        return newFixedLengthResponse(Response.Status.OK, "application/xml; charset=utf-8", new ByteArrayInputStream(bytes), bytes.length);
    }

    /** Writes the settings, the APK it names and the danmaku sample when they are missing. */
    private void writeDefaults() throws IOException {
        if (!dataDir.isDirectory() && !dataDir.mkdirs()) throw new IOException("cannot create " + dataDir);
        if (!settingsFile.exists()) {
            OffsetDateTime now = OffsetDateTime.now().withNano(0);
            JsonObject settings = new JsonObject();
            JsonObject switches = new JsonObject();
            switches.addProperty("watch_party", true);
            switches.addProperty("watch_voice", true);
            settings.add("switches", switches);
            JsonObject announcement = new JsonObject();
            announcement.addProperty("enabled", true);
            notice(announcement, "Welcome", "This backend runs on your own machine: accounts, sync, rooms and danmaku stay here.",
                    now.toString(), "notice", false);
            JsonArray history = new JsonArray();
            history.add(notice(new JsonObject(), "Maintenance finished", "The servers are back after the planned maintenance.", now.minusDays(7).toString(), "maintenance", false));
            history.add(notice(new JsonObject(), "Watch together", "Rooms for up to three people who watch in step.", now.minusDays(30).toString(), "important", true));
            announcement.add("history", history);
            settings.add("announcement", announcement);
            JsonObject update = new JsonObject();
            update.addProperty("name", "5.7.0");
            update.addProperty("desc", "Fixes and small improvements.");
            update.addProperty("code", 570);
            update.addProperty("force", false);
            update.addProperty("apk", "update.apk");
            settings.add("update", update);
            JsonObject keys = new JsonObject();
            keys.addProperty("your-app-id", "your-report-secret");
            settings.add("report_keys", keys);
            writeJson(settingsFile, settings);
        }
        JsonObject update = settings().has("update") ? settings().getAsJsonObject("update") : new JsonObject();
        String apk = str(update, "apk");
        File apkFile = new File(dataDir, apk);
        if (!apk.isEmpty() && !apk.contains("/") && !apk.startsWith("http") && !apkFile.exists()) {
            try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(apkFile.toPath()))) {
                zip.putNextEntry(new ZipEntry("stand-in.txt"));
                zip.write(("Update package served by the backend stand-in: " + str(update, "name") + " (code " + str(update, "code") + ")\n")
                        .getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        danmaku.createSample();
    }

    private static JsonObject notice(JsonObject notice, String title, String text, String date, String status, boolean important) {
        notice.addProperty("title", title);
        notice.addProperty("text", text);
        notice.addProperty("date", date);
        notice.addProperty("status", status);
        notice.addProperty("important", important);
        return notice;
    }

    private JsonObject settings() {
        return readJson(settingsFile);
    }

    private JsonObject get(IHTTPSession session) {
        if (session.getMethod() != Method.GET) throw new Fail(Response.Status.METHOD_NOT_ALLOWED, "method_not_allowed");
        return settings();
    }

    /** The body of a request, as sent (Content-Length bytes). */
    private static byte[] body(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int size = length == null ? 0 : Integer.parseInt(length.trim());
        InputStream in = session.getInputStream();
        return in.readNBytes(size);
    }

    private static byte[] post(IHTTPSession session, byte[] body) {
        if (session.getMethod() != Method.POST) throw new Fail(Response.Status.METHOD_NOT_ALLOWED, "method_not_allowed");
        return body;
    }

    private static JsonObject json(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        try {
            JsonElement element = JsonParser.parseString(text);
            if (element.isJsonObject()) return element.getAsJsonObject();
        } catch (RuntimeException ignored) {
            // answered below
        }
        throw new Fail(Response.Status.BAD_REQUEST, "invalid_json");
    }

    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", true);
        return reply;
    }

    private static Response reply(JsonObject reply) {
        return newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", REPLIES.toJson(reply));
    }

    public static Response error(Response.IStatus status, String code) {
        JsonObject reply = new JsonObject();
        reply.addProperty("ok", false);
        reply.addProperty("error", code);
        return newFixedLengthResponse(status, "application/json; charset=utf-8", REPLIES.toJson(reply));
    }

    /** A string member of a JSON object; "" when absent, null or not a plain value. */
    public static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : "";
    }

    /** The JSON object in a file; an empty one when the file does not exist. */
    public static JsonObject readJson(File file) {
        if (!file.isFile()) return new JsonObject();
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("cannot read " + file + ": " + e.getMessage(), e);
        }
    }

    /** Writes a JSON file through a temporary file, so a reader never sees half of it. */
    public static synchronized void writeJson(File file, JsonElement value) {
        try {
            File dir = file.getAbsoluteFile().getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
            File temp = new File(dir, file.getName() + ".tmp");
            Files.write(temp.toPath(), FILES.toJson(value).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file + ": " + e.getMessage(), e);
        }
    }

    public static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b));
        return text.toString();
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
