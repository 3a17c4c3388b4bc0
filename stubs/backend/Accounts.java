/*
 * Stand-in for the accounts part of the app's backend (backend_url + /api/app): captchas, users,
 * access tokens and each user's sync data. Not a real server's code: written from the requests the
 * app sends and the reply fields it reads.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.Response.Status;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Accounts of the backend stand-in: draws captchas and checks them once, registers users (salted
 * SHA-256 passwords), signs them in with random tokens, checks tokens, and keeps each user's sync
 * data with a version that grows on every upload. Users, tokens and sync data are JSON files in the
 * data folder (users.json, tokens.json, sync/NAME.json), so a restarted server keeps them; a
 * person may edit users.json (nickname, "disabled": true), also while it runs.
 */
public final class Accounts {
    /** Letters and digits that do not look alike in the captcha picture. */
    private static final String CAPTCHA_CHARS = "ACDEFHJKLMNPRTUVWXY34679";
    private static final long CAPTCHA_TTL_MS = 5 * 60 * 1000L;
    /** The largest sync upload kept; a larger one is refused with sync_data_too_large. */
    public static final int SYNC_LIMIT_BYTES = 8 * 1024 * 1024;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String[]> captchas = new HashMap<>();
    private final File usersFile;
    private final File captchaFile;
    private final File tokensFile;
    private final File syncDir;
    private JsonObject users;
    private long usersStamp;
    private final JsonObject tokens;

    public Accounts(File dataDir) {
        usersFile = new File(dataDir, "users.json");
        captchaFile = new File(dataDir, "captcha.txt");
        tokensFile = new File(dataDir, "tokens.json");
        syncDir = new File(dataDir, "sync");
        tokens = BackendServer.readJson(tokensFile);
    }

    /**
     * A new captcha: its id and a PNG of its code (base64); the code is logged, and written to
     * captcha.txt, for runs (the start reads it there as a person reads the picture).
     */
    public synchronized JsonObject captcha(JsonObject body) {
        int length = 4 + random.nextInt(2);
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        String image;
        try {
            image = Base64.getEncoder().encodeToString(draw(code.toString()));
        } catch (Throwable e) {
            BackendServer.log("captcha picture failed: " + e);
            throw new BackendServer.Fail(Status.INTERNAL_ERROR, "captcha_gd_missing");
        }
        String id = hex(16);
        long now = System.currentTimeMillis();
        captchas.values().removeIf(old -> now > Long.parseLong(old[1]));
        long expires = now + CAPTCHA_TTL_MS;
        captchas.put(id, new String[] {code.toString(), String.valueOf(expires)});
        BackendServer.log("captcha " + id + " code " + code + " (install " + BackendServer.str(body, "install_id") + ")");
        try {
            Files.write(captchaFile.toPath(), code.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            BackendServer.log("captcha.txt not written: " + e);
        }
        JsonObject reply = BackendServer.ok();
        reply.addProperty("captcha_id", id);
        reply.addProperty("image_base64", image);
        return reply;
    }

    private byte[] draw(String code) throws Exception {
        int width = 40 + 26 * code.length();
        int height = 48;
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(240, 242, 245));
        g.fillRect(0, 0, width, height);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(120 + random.nextInt(100), 120 + random.nextInt(100), 120 + random.nextInt(100)));
            g.setStroke(new BasicStroke(1 + random.nextInt(2)));
            g.drawLine(random.nextInt(width), random.nextInt(height), random.nextInt(width), random.nextInt(height));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < code.length(); i++) {
            Graphics2D glyph = (Graphics2D) g.create();
            glyph.translate(20 + 26 * i, 36);
            glyph.rotate((random.nextDouble() - 0.5) * 0.6);
            glyph.setColor(new Color(random.nextInt(90), random.nextInt(90), 60 + random.nextInt(120)));
            glyph.drawString(String.valueOf(code.charAt(i)), 0, 0);
            glyph.dispose();
        }
        for (int i = 0; i < 80; i++) {
            picture.setRGB(random.nextInt(width), random.nextInt(height), random.nextInt(0xFFFFFF));
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    /** Checks and uses up the captcha of a request: each one answers one register call. */
    private void checkCaptcha(JsonObject body) {
        String id = BackendServer.str(body, "captcha_id");
        String code = BackendServer.str(body, "captcha_code").trim();
        if (id.isEmpty() || code.isEmpty()) throw new BackendServer.Fail(Status.BAD_REQUEST, "captcha_required");
        String[] captcha = captchas.remove(id);
        if (captcha == null || System.currentTimeMillis() > Long.parseLong(captcha[1])) {
            throw new BackendServer.Fail(Status.BAD_REQUEST, "captcha_expired");
        }
        if (!captcha[0].equalsIgnoreCase(code)) throw new BackendServer.Fail(Status.BAD_REQUEST, "captcha_invalid");
    }

    /**
     * Registers a user after the captcha; the username is 3-20 letters, digits or "_" (the app's
     * form only asks for something non-empty), the password 6-64 characters.
     */
    public synchronized JsonObject register(JsonObject body) {
        checkCaptcha(body);
        String username = BackendServer.str(body, "username").trim();
        String password = BackendServer.str(body, "password");
        int length = username.codePointCount(0, username.length());
        if (length < 3 || length > 20) throw new BackendServer.Fail(Status.BAD_REQUEST, "username_length_invalid");
        if (!username.matches("[\\p{L}\\p{N}_]+")) throw new BackendServer.Fail(Status.BAD_REQUEST, "username_format_invalid");
        if (password.length() < 6 || password.length() > 64) throw new BackendServer.Fail(Status.BAD_REQUEST, "password_length_invalid");
        if (find(username) != null) throw new BackendServer.Fail(Status.CONFLICT, "username_exists");
        String salt = hex(16);
        JsonObject user = new JsonObject();
        user.addProperty("nickname", username);
        user.addProperty("salt", salt);
        user.addProperty("password_sha256", sha256(salt + ":" + password));
        user.addProperty("disabled", false);
        user.addProperty("created_at", System.currentTimeMillis());
        user.addProperty("install_id", BackendServer.str(body, "install_id"));
        users().add(username, user);
        BackendServer.writeJson(usersFile, users);
        usersStamp = usersFile.lastModified();
        BackendServer.log("registered user " + username);
        JsonObject reply = BackendServer.ok();
        reply.addProperty("username", username);
        return reply;
    }

    /** Checks the password and issues a new access token. */
    public synchronized JsonObject login(JsonObject body) {
        String name = find(BackendServer.str(body, "username").trim());
        JsonObject user = name == null ? null : users().getAsJsonObject(name);
        String password = BackendServer.str(body, "password");
        if (user == null || !sha256(BackendServer.str(user, "salt") + ":" + password).equals(BackendServer.str(user, "password_sha256"))) {
            throw new BackendServer.Fail(Status.UNAUTHORIZED, "invalid_credentials");
        }
        if (disabled(user)) throw new BackendServer.Fail(Status.FORBIDDEN, "user_disabled");
        String token = hex(32);
        JsonObject entry = new JsonObject();
        entry.addProperty("username", name);
        entry.addProperty("created_at", System.currentTimeMillis());
        entry.addProperty("install_id", BackendServer.str(body, "install_id"));
        tokens.add(token, entry);
        BackendServer.writeJson(tokensFile, tokens);
        BackendServer.log("login " + name);
        JsonObject reply = BackendServer.ok();
        reply.addProperty("access_token", token);
        reply.add("user", publicUser(name));
        return reply;
    }

    /**
     * The username an Authorization header belongs to; missing_token without a Bearer token,
     * invalid_token for one this server did not issue, user_disabled for a disabled user.
     */
    public synchronized String authenticate(String authorization) {
        String token = authorization == null ? "" : authorization.trim();
        if (token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        else token = "";
        if (token.isEmpty()) throw new BackendServer.Fail(Status.UNAUTHORIZED, "missing_token");
        JsonElement entry = tokens.get(token);
        String name = entry == null ? null : BackendServer.str(entry.getAsJsonObject(), "username");
        if (name == null || !users().has(name)) throw new BackendServer.Fail(Status.UNAUTHORIZED, "invalid_token");
        if (disabled(users().getAsJsonObject(name))) throw new BackendServer.Fail(Status.FORBIDDEN, "user_disabled");
        return name;
    }

    /** The nickname a user shows in rooms (the username when none is set). */
    public synchronized String nickname(String username) {
        String nickname = BackendServer.str(users().getAsJsonObject(username), "nickname").trim();
        return nickname.isEmpty() ? username : nickname;
    }

    /** The stored sync data of the user (null before the first upload) and its version. */
    public synchronized JsonObject syncGet(String username) {
        JsonObject stored = BackendServer.readJson(syncFile(username));
        JsonObject reply = BackendServer.ok();
        reply.add("data", stored.has("data") ? stored.get("data") : null);
        reply.addProperty("version", stored.has("version") ? stored.get("version").getAsInt() : 0);
        return reply;
    }

    /** Keeps the uploaded data (the app sends its whole merged state) as the next version. */
    public synchronized JsonObject syncPut(String username, JsonObject body, int size) {
        if (size > SYNC_LIMIT_BYTES) throw new BackendServer.Fail(Status.PAYLOAD_TOO_LARGE, "sync_data_too_large");
        if (!body.has("data") || !body.get("data").isJsonObject()) throw new BackendServer.Fail(Status.BAD_REQUEST, "sync_data_required");
        File file = syncFile(username);
        JsonObject stored = BackendServer.readJson(file);
        int version = (stored.has("version") ? stored.get("version").getAsInt() : 0) + 1;
        long now = System.currentTimeMillis();
        stored.addProperty("version", version);
        stored.addProperty("updated_at", now);
        stored.add("data", body.get("data"));
        BackendServer.writeJson(file, stored);
        JsonObject data = body.getAsJsonObject("data");
        BackendServer.log("sync " + username + " version " + version + ": " + count(data, "configs") + " configs, "
                + count(data, "histories") + " histories, " + count(data, "keeps") + " keeps, " + count(data, "lives") + " lives");
        JsonObject reply = BackendServer.ok();
        reply.addProperty("version", version);
        return reply;
    }

    private static int count(JsonObject data, String key) {
        JsonElement list = data.get(key);
        return list != null && list.isJsonArray() ? list.getAsJsonArray().size() : 0;
    }

    private File syncFile(String username) {
        return new File(syncDir, username.toLowerCase(Locale.ROOT) + ".json");
    }

    /** The stored spelling of a username, matched without regard to case; null when unknown. */
    private String find(String username) {
        for (String name : users().keySet()) if (name.equalsIgnoreCase(username)) return name;
        return null;
    }

    /** The users, read again when a person has changed users.json since the last read. */
    private JsonObject users() {
        long stamp = usersFile.lastModified();
        if (users == null || stamp != usersStamp) {
            users = BackendServer.readJson(usersFile);
            usersStamp = stamp;
        }
        return users;
    }

    private static boolean disabled(JsonObject user) {
        JsonElement disabled = user.get("disabled");
        return disabled != null && disabled.isJsonPrimitive() && disabled.getAsBoolean();
    }

    private JsonObject publicUser(String username) {
        JsonObject user = new JsonObject();
        user.addProperty("username", username);
        user.addProperty("nickname", nickname(username));
        return user;
    }

    private String hex(int bytes) {
        byte[] value = new byte[bytes];
        random.nextBytes(value);
        return BackendServer.hex(value);
    }

    private static String sha256(String text) {
        try {
            return BackendServer.hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
