package backend;

import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in state for the 115 drive's web API: one drive, the folder drive115/ in the data folder.
 * A file's pick code comes from its path below drive115/ ("p" and 17 hex digits), so it stays the
 * same from start to start. A share link such as https://115.com/s/sample?pickcode=PICKCODE names
 * a file of the folder drive115/sample/, and the app plays it through GET /files/video?pickcode=
 * (the only drive call a job makes). On first start drive115/sample/ gets a
 * five-second tone, tone.wav (PCM WAV written here); the start log names its pick code.
 * <p>
 * Every API call needs a Cookie header (any value, as the app sends the one it keeps): without
 * one the answer is {"state":false,"errno":401,"error":"..."}: errors carry the HTTP status as
 * errno, since the app takes a boolean state with no errno as success, and shows "error". The
 * video address points to {@link #STREAM_PATH} on this server and is written with the scheme in
 * capitals (HTTP://127.0.0.1:PORT/...): the app turns a lower-case http:// address into https://,
 * which this plain-HTTP server cannot answer, and a URL's scheme is case-insensitive. The stream
 * answers Range requests.
 */
final class HostDrive {
    static final String STREAM_PATH = "/drive115/";

    private final File root;
    private final String streamBase;

    HostDrive(File dataDir, String selfUrl) throws IOException {
        root = new File(dataDir, "drive115");
        streamBase = (selfUrl.startsWith("http://") ? "HTTP://" + selfUrl.substring(7) : selfUrl) + STREAM_PATH;
        if (!root.exists()) {
            File sample = new File(root, "sample");
            sample.mkdirs();
            Files.write(new File(sample, "tone.wav").toPath(), toneWav(5));
        }
        for (File file : walk(root, new ArrayList<>())) {
            if (file.isFile()) BackendServer.log("drive115: " + rel(file) + " pickcode " + pickCode(file));
        }
    }

    /** A webapi.115.com call (only /files/video is answered); path null for the drive's other hosts. */
    NanoHTTPD.Response api(String path, Map<String, String> params, String cookie) {
        if (!"/files/video".equals(path)) return error(NanoHTTPD.Response.Status.NOT_FOUND, "no such call");
        if (cookie == null || cookie.trim().isEmpty()) return error(NanoHTTPD.Response.Status.UNAUTHORIZED, "not logged in");
        File file = byPickCode(params.get("pickcode"));
        if (file == null) return error(NanoHTTPD.Response.Status.NOT_FOUND, "no such file");
        JsonObject reply = new JsonObject();
        reply.addProperty("state", true);
        reply.addProperty("file_name", file.getName());
        reply.addProperty("file_size", file.length());
        reply.addProperty("video_url", streamBase + pickCode(file) + "/" + URLEncoder.encode(file.getName(), StandardCharsets.UTF_8).replace("+", "%20"));
        return OutsideHosts.json(NanoHTTPD.Response.Status.OK, reply);
    }

    /** GET /drive115/PICKCODE/NAME: the file's bytes, all or the range asked. */
    NanoHTTPD.Response stream(String path, String range) {
        String rest = path.substring(STREAM_PATH.length());
        int slash = rest.indexOf('/');
        File file = byPickCode(slash < 0 ? rest : rest.substring(0, slash));
        if (file == null) return error(NanoHTTPD.Response.Status.NOT_FOUND, "no such file");
        String mime = file.getName().toLowerCase(Locale.ROOT).endsWith(".wav") ? "audio/wav" : NanoHTTPD.getMimeTypeForFile(file.getName());
        long length = file.length(), start = 0, end = length - 1;
        boolean partial = range != null && range.trim().startsWith("bytes=");
        if (partial) {
            String spec = range.trim().substring(6).split(",")[0].trim();
            int dash = spec.indexOf('-');
            try {
                if (dash == 0) {
                    start = Math.max(0, length - Long.parseLong(spec.substring(1)));
                } else {
                    start = Long.parseLong(spec.substring(0, dash));
                    if (dash < spec.length() - 1) end = Math.min(end, Long.parseLong(spec.substring(dash + 1)));
                }
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                start = length;
            }
            if (start >= length || start > end) {
                NanoHTTPD.Response refused = NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.RANGE_NOT_SATISFIABLE, NanoHTTPD.MIME_PLAINTEXT, "");
                refused.addHeader("Content-Range", "bytes */" + length);
                return refused;
            }
        }
        try {
            InputStream in = new FileInputStream(file);
            in.skipNBytes(start);
            NanoHTTPD.Response response = NanoHTTPD.newFixedLengthResponse(
                    partial ? NanoHTTPD.Response.Status.PARTIAL_CONTENT : NanoHTTPD.Response.Status.OK, mime, in, end - start + 1);
            response.addHeader("Accept-Ranges", "bytes");
            if (partial) response.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
            return response;
        } catch (IOException e) {
            return error(NanoHTTPD.Response.Status.INTERNAL_ERROR, "cannot read " + file.getName());
        }
    }

    private File byPickCode(String pickCode) {
        if (pickCode == null || pickCode.isEmpty()) return null;
        for (File file : walk(root, new ArrayList<>())) {
            if (file.isFile() && pickCode.equals(pickCode(file))) return file;
        }
        return null;
    }

    private static List<File> walk(File folder, List<File> into) {
        File[] children = folder.listFiles();
        if (children == null) return into;
        for (File child : children) {
            into.add(child);
            if (child.isDirectory()) walk(child, into);
        }
        return into;
    }

    private String rel(File file) {
        return root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
    }

    private String pickCode(File file) {
        StringBuilder hex = new StringBuilder("p");
        for (byte b : digest("pickcode:" + rel(file))) hex.append(String.format("%02x", b));
        return hex.substring(0, 18);
    }

    private static byte[] digest(String text) {
        try {
            return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static NanoHTTPD.Response error(NanoHTTPD.Response.Status status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("state", false);
        reply.addProperty("errno", status.getRequestStatus());
        reply.addProperty("error", message);
        return OutsideHosts.json(status, reply);
    }

    /** A mono 16-bit 8 kHz PCM WAV of a quiet 440 Hz tone, seconds long. */
    private static byte[] toneWav(int seconds) {
        int rate = 8000, samples = rate * seconds, dataSize = samples * 2;
        ByteBuffer wav = ByteBuffer.allocate(44 + dataSize).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + dataSize).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        wav.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        wav.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(dataSize);
        for (int i = 0; i < samples; i++) wav.putShort((short) (3000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        return wav.array();
    }
}
