/*
 * Builds, fingerprints, sizes and uploads issue reports as JSON payloads. Each report method
 * starts from createReport, which stamps an id, a time and a copy of EventLog.pageEvents as
 * breadcrumbs. It then fills in the fields for its type and hands the payload to submitReport,
 * which queues a DispatchTask on BackgroundExecutor. finalizePayload adds a SHA-256 fingerprint
 * and enforces a 2 MiB size limit; isDuplicate uses that fingerprint to hold back repeats for ten
 * minutes through stored preferences; uploadReport posts a stored payload file with HMAC-signed
 * headers. handleSessionStart runs the start-of-session checks, and cachedContext is shared state
 * that is written and read under the ReportClient.class lock.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.ApplicationExitInfo;
import android.os.Build;
import android.text.TextUtils;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Drm;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReportClient {

    /**
     * Content type for the POST body built in uploadReport. MediaType.get throws on a malformed
     * string, so this must stay a valid media type.
     */
    public static final MediaType jsonMediaType =
            MediaType.get("application/json; charset=utf-8");
    /**
     * Snapshot that buildPlaybackContext merges into each playback context. Replace it through
     * setCachedContext, which stores its own parsed copy under the same class lock that
     * buildPlaybackContext takes while copying.
     */
    public static JSONObject cachedContext = new JSONObject();
    /**
     * Posted to the main thread by handleSessionStart each time it runs, after any earlier posting
     * of this same instance is cancelled.
     */
    public static final ReportGuard eventListener = new ReportGuard(2);

    /**
     * Set on the first handleSessionStart so later calls in this process skip submitting
     * RegisterTask; nothing here clears it.
     */
    public static boolean registered;

    /**
     * Adds response_code, response_body, response_headers and, when known, request_url from the
     * first InvalidResponseCodeException in the cause chain, starting with the exception itself.
     * If the chain has no such exception, the context is left untouched. A failure while writing
     * stops the remaining fields, but the ones already put stay in place.
     */
    public static void addHttpDetails(JSONObject context, androidx.media3.common.PlaybackException exception) {
        androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException httpException = null;

        Throwable current = exception;

        // Walk the cause chain looking for an HTTP response error
        while (current != null) {

            if (current instanceof androidx.media3.datasource.HttpDataSource.InvalidResponseCodeException e) {
                httpException = e;
                break;
            }

            current = current.getCause();
        }

        if (httpException == null) return;

        try {
            context.put("response_code",
                    httpException.responseCode);

            // A null body is written as an empty string. The bytes are decoded as UTF-8, so bytes
            // that are not valid UTF-8 turn into replacement characters.
            context.put(
                    "response_body",
                    new String(
                            httpException.responseBody == null
                                    ? new byte[0]
                                    : httpException.responseBody,
                            StandardCharsets.UTF_8
                    )
            );

            context.put(
                    "response_headers",
                    headersToJson(httpException.headerFields)
            );

            // request_url is added only when both the DataSpec and its uri are present.
            if (httpException.dataSpec != null
                    && httpException.dataSpec.uri != null) {

                context.put(
                        "request_url",
                        httpException.dataSpec.uri.toString()
                );
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Returns a new payload holding the fields all reports share. local_report_id is a random UUID
     * with its hyphens removed, which leaves 32 hex characters, and created_at is in epoch
     * milliseconds. context starts as an empty object, and every caller in this class replaces it
     * with its own object. Errors are swallowed, so the caller always gets an object, possibly
     * with fewer fields.
     */
    public static JSONObject createReport(String type, String severity, boolean manual) {

        JSONObject object =
                new JSONObject();

        try {

            object.put(
                    "local_report_id",
                    UUID.randomUUID()
                            .toString()
                            .replace("-", "")
            );

            object.put("type", type);
            object.put("severity", severity);
            object.put("manual", manual);

            object.put(
                    "created_at",
                    System.currentTimeMillis()
            );

            JSONArray breadcrumbs =
                    new JSONArray();

            ArrayDeque<JSONObject> pageEvents =
                    EventLog.pageEvents;

            // ArrayDeque is not thread-safe, so the copy is taken while holding the deque's
            // monitor; writers that lock the same deque cannot change it during the iteration. The
            // array holds the same JSONObject entries, not copies of them.
            synchronized (pageEvents) {

                for (JSONObject push : pageEvents) {
                    breadcrumbs.put(push);
                }
            }

            object.put(
                    "breadcrumbs",
                    breadcrumbs
            );

            object.put(
                    "context",
                    new JSONObject()
            );

            // Runs last, on the same object. An exception thrown inside it is swallowed along with
            // the rest, and the fields set earlier remain.
            ExceptionLinker.fillDeviceInfo(object);

        } catch (Exception ignored) {
        }

        return object;
    }

    /**
     * Returns the output of logcat run with -d, which dumps the log and exits, and -t 1200, which
     * limits it to the last 1200 lines. stderr is merged into the same stream. The text is
     * appended only after the whole stream has been read, so if starting or reading fails the
     * result is just "logcat unavailable: " followed by the exception message.
     */
    public static String readLogcat() {

        StringBuilder logs =
                new StringBuilder();

        try {

            ProcessBuilder builder =
                    new ProcessBuilder(
                            "logcat",
                            "-d",
                            "-t",
                            "1200"
                    );

            Process process =
                    builder
                            .redirectErrorStream(true)
                            .start();

            try (
                    InputStream inputStream =
                            process.getInputStream()
            ) {

                ByteArrayOutputStream stream =
                        new ByteArrayOutputStream();

                byte[] buffer =
                        new byte[8192];

                int length;

                // Reads until end of stream, which comes when logcat exits after the dump; the
                // whole output is buffered in memory before it is decoded as UTF-8.
                while ((length = inputStream.read(buffer)) != -1) {

                    stream.write(
                            buffer,
                            0,
                            length
                    );
                }

                logs.append(
                        new String(
                                stream.toByteArray(),
                                StandardCharsets.UTF_8
                        )
                );
            }

            process.destroy();

        } catch (Exception exception) {

            logs.append("logcat unavailable: ")
                    .append(exception.getMessage());
        }

        return logs.toString();
    }

    /**
     * Returns without waiting, because delivery runs in a DispatchTask queued on
     * BackgroundExecutor. callback may be null; reportCrash is the only caller here that passes a
     * non-null one.
     */
    public static void submitReport(JSONObject payload, ReportCallback callback) {

        BackgroundExecutor.submit(
                new DispatchTask(payload, callback, 27)
        );
    }

    /**
     * Flattens a header map into a JSON object of strings. A null map gives an empty object, a
     * null key becomes the empty string and a null value list gives an empty string. Several
     * values are joined, so ["a=1", "b=2"] becomes "a=1", a newline, then "b=2". A null key and an
     * empty key land on the same JSON key, and the one written last wins.
     */
    public static JSONObject headersToJson(Map<String, List<String>> headers) throws JSONException {

        JSONObject result =
                new JSONObject();

        if (headers == null) return result;

        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {

            String key =
                    entry.getKey() == null
                            ? ""
                            : entry.getKey();

            StringBuilder value =
                    new StringBuilder();

            if (entry.getValue() != null) {

                // Multiple header values are joined with newlines
                boolean first = true;

                for (String item : entry.getValue()) {

                    if (!first) {
                        value.append("\n");
                    }

                    // StringBuilder appends a null item as the text null.
                    value.append(item);

                    first = false;
                }
            }

            result.put(
                    key,
                    value.toString()
            );
        }

        return result;
    }

    /**
     * Writes each byte as two lower-case hex digits, so a 32-byte SHA-256 digest becomes 64
     * characters. For a byte argument, %x prints the unsigned value, so -1 gives ff and never a
     * minus sign.
     */
    public static String toHex(byte[] bytes) {

        StringBuilder result =
                new StringBuilder();

        for (byte b : bytes) {

            result.append(
                    String.format(
                            "%02x",
                            b
                    )
            );
        }

        return result.toString();
    }

    /**
     * Runs the start-of-session checks in a fixed order. It records app_start, reports an unclean
     * previous session, and on API 30 and above reports recent exits recorded by the system. It
     * then marks this session as running and unclean, reposts eventListener and registers once.
     * The two flags must be read before they are overwritten at the end, because writing them
     * first would hide the state of the previous session.
     */
    public static void handleSessionStart() {

        EventLog.recordEvent("App", "app_start", null);

        boolean wasRunning =
                AppUtils.getBooleanPreference(
                        "issue_session_running",
                        false
                );

        // The defaults differ: running defaults to false and clean to true. With nothing stored,
        // as on a first launch, no abnormal_exit is reported.
        boolean cleanExit =
                AppUtils.getBooleanPreference(
                        "issue_session_clean",
                        true
                );

        // Example: the last start stored running=true and clean=false. If nothing set clean back
        // to true before that process ended, both reads return those values and an abnormal_exit
        // report is sent.
        if (wasRunning && !cleanExit) {

            JSONObject heartbeat =
                    new JSONObject();

            try {

                // The stored heartbeat string is used as it is, or the empty string when none was
                // stored.
                heartbeat.put(
                        "last_heartbeat",
                        AppUtils.getStringPreference(
                                "issue_last_heartbeat",
                                ""
                        )
                );

            } catch (Exception ignored) {
            }

            JSONObject payload =
                    createReport(
                            "abnormal_exit",
                            "fatal",
                            false
                    );

            try {

                payload.put(
                        "message",
                        "previous session did not exit cleanly"
                );

                // Replaces the empty context from createReport with the heartbeat object.
                payload.put(
                        "context",
                        heartbeat
                );

            } catch (Exception ignored) {
            }

            submitReport(
                    payload,
                    null
            );
        }

        // ApplicationExitInfo and getHistoricalProcessExitReasons exist from API 30 (R) onward, so
        // older devices skip this block. Any exception in it ends the loop and the remaining exits
        // go unreported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            try {

                ActivityManager manager =
                        App.instance.getSystemService(
                                ActivityManager.class
                        );

                if (manager != null) {

                    // Asks for this package, pid 0 for any process, and at most 5 entries; the
                    // platform returns the most recent exits first.
                    List<ApplicationExitInfo> exits =
                            manager.getHistoricalProcessExitReasons(
                                    App.instance.getPackageName(),
                                    0,
                                    5
                            );

                    // Read once before the loop, so every exit is compared with the value left by
                    // the last start. A non-numeric stored value throws here and skips the whole
                    // loop through the outer catch.
                    long lastSeen =
                            Long.parseLong(
                                    AppUtils.getStringPreference(
                                            "issue_last_exit_at",
                                            "0"
                                    )
                            );

                    // Tracks the largest timestamp written during this pass, so the stored marker
                    // only moves forward even when entries arrive out of time order.
                    long newestStored = lastSeen;

                    for (ApplicationExitInfo exitInfo : exits) {

                        long timestamp =
                                exitInfo.getTimestamp();

                        // Only exits newer than the last reported one
                        if (
                                timestamp <=
                                        lastSeen
                        ) {
                            continue;
                        }

                        // The marker advances before the reason filter, so exits that are not
                        // reported, such as a user request, are still marked as seen. Example:
                        // stored 1000, with exits at 3000 (crash) and 2000 (user requested). Both
                        // pass the check, the marker becomes 3000 and only the crash is reported;
                        // the next start skips both.
                        if (timestamp > newestStored) {

                            newestStored = timestamp;

                            AppUtils.putPreference(
                                    String.valueOf(timestamp),
                                    "issue_last_exit_at"
                            );
                        }

                        int reason =
                                exitInfo.getReason();

                        // Only ANR, Java crash, native crash and low-memory exits become reports;
                        // every other reason is skipped once the marker has been updated.
                        if (
                                reason != ApplicationExitInfo.REASON_ANR
                                        && reason != ApplicationExitInfo.REASON_CRASH
                                        && reason != ApplicationExitInfo.REASON_CRASH_NATIVE
                                        && reason != ApplicationExitInfo.REASON_LOW_MEMORY
                        ) {
                            continue;
                        }

                        JSONObject details =
                                new JSONObject();

                        // Both this field and the payload message come from exitReasonName, so
                        // they read ANR, CRASH and so on, or the decimal code for a reason with no
                        // name.
                        details.put(
                                "reason",
                                exitReasonName(
                                        exitInfo.getReason()
                                )
                        );

                        details.put(
                                "description",
                                exitInfo.getDescription() == null
                                        ? ""
                                        : exitInfo.getDescription()
                        );

                        details.put(
                                "importance",
                                exitInfo.getImportance()
                        );

                        details.put(
                                "pss",
                                exitInfo.getPss()
                        );

                        details.put(
                                "rss",
                                exitInfo.getRss()
                        );

                        // Stays empty when there is no trace stream or reading it fails; a read
                        // error does not stop the report.
                        String traceText = "";

                        if (
                                Build.VERSION.SDK_INT >=
                                        Build.VERSION_CODES.R
                        ) {

                            // The platform provides a trace stream only for some exit reasons,
                            // such as ANR and native crash; for the others it is null.
                            try (
                                    InputStream inputStream =
                                            exitInfo.getTraceInputStream()
                            ) {

                                if (inputStream != null) {

                                    ByteArrayOutputStream stream =
                                            new ByteArrayOutputStream();

                                    byte[] buffer =
                                            new byte[8192];

                                    int length;

                                    while (
                                            (length =
                                                    inputStream.read(buffer))
                                                    != -1
                                    ) {

                                        stream.write(
                                                buffer,
                                                0,
                                                length
                                        );
                                    }

                                    traceText =
                                            new String(
                                                    stream.toByteArray(),
                                                    StandardCharsets.UTF_8
                                            );
                                }
                            } catch (Exception ignored) {
                                traceText = "";
                            }
                        }

                        details.put(
                                "trace",
                                traceText
                        );

                        details.put(
                                "last_activity",
                                App.instance.currentActivity == null
                                        ? ""
                                        : App.instance.currentActivity.getClass().getSimpleName()
                        );

                        // REASON_CRASH has no case here, so a Java crash is filed with type
                        // abnormal_exit and message CRASH. ANR, native crash and low memory each
                        // get their own type.
                        String type =
                                Build.VERSION.SDK_INT <
                                        Build.VERSION_CODES.R
                                        ? "abnormal_exit"
                                        : switch (reason) {

                                    case ApplicationExitInfo.REASON_ANR ->
                                            "anr";

                                    case ApplicationExitInfo.REASON_CRASH_NATIVE ->
                                            "native_crash";

                                    case ApplicationExitInfo.REASON_LOW_MEMORY ->
                                            "low_memory_kill";

                                    default ->
                                            "abnormal_exit";
                                };

                        JSONObject payload =
                                createReport(
                                        type,
                                        "fatal",
                                        false
                                );

                        payload.put(
                                "message",
                                exitReasonName(
                                        exitInfo.getReason()
                                )
                        );

                        payload.put(
                                "context",
                                details
                        );

                        // Each qualifying exit becomes a separate report, queued on its own.
                        submitReport(
                                payload,
                                null
                        );
                    }
                }
            } catch (Exception ignored) {
            }
        }

        // From here on, the stored state says a session is running and did not end cleanly. The
        // next handleSessionStart therefore reports abnormal_exit unless the clean flag is set
        // back to true before then.
        AppUtils.putPreference(
                true,
                "issue_session_running"
        );

        AppUtils.putPreference(
                false,
                "issue_session_clean"
        );

        // Any earlier posting of the same instance is cancelled before a new one is posted.
        App.cancelOnMain(eventListener);

        App.postOnMain(eventListener);

        // RegisterTask is queued only while the flag is still false, which is on the first call in
        // the process.
        if (!registered) {

            registered = true;

            BackgroundExecutor.submit(
                    new RegisterTask(8)
            );
        }
    }
    /**
     * Maps an exit reason code to a readable label. Below API 30 the number is always returned as
     * text. On later versions, reasons without a case, such as REASON_SIGNALED, also come back as
     * their decimal value.
     */
    public static String exitReasonName(int reason) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return String.valueOf(reason);
        }

        return switch (reason) {

            case ApplicationExitInfo.REASON_ANR ->
                    "ANR";

            case ApplicationExitInfo.REASON_CRASH ->
                    "CRASH";

            case ApplicationExitInfo.REASON_CRASH_NATIVE ->
                    "NATIVE_CRASH";

            case ApplicationExitInfo.REASON_EXCESSIVE_RESOURCE_USAGE ->
                    "EXCESSIVE_RESOURCE_USAGE";

            case ApplicationExitInfo.REASON_LOW_MEMORY ->
                    "LOW_MEMORY";

            case ApplicationExitInfo.REASON_USER_REQUESTED ->
                    "USER_REQUESTED";

            default ->
                    String.valueOf(reason);
        };
    }
    /**
     * Classifies a stream by substring checks on format when it is non-empty, and on url
     * otherwise; when format is non-empty the url is not looked at. The text is lower-cased with
     * Locale.US, so the result does not depend on the device locale. The checks run in order and
     * the first match wins: "a.m3u8?b.ts" is hls, and any text containing dash is dash. Returns
     * the empty string when nothing matches.
     */
    public static String guessMediaType(String url,
                                        String format) {

        String lower =
                (
                        !TextUtils.isEmpty(format)
                                ? format
                                : url
                )
                        .toLowerCase(
                                Locale.US
                        );

        if (
                lower.contains(".m3u8")
                        || lower.contains("application/x-mpegurl")
                        || lower.contains("application/vnd.apple.mpegurl")
        ) {
            return "hls";
        }

        if (
                lower.contains(".mpd")
                        || lower.contains("dash")
        ) {
            return "dash";
        }

        if (lower.contains(".mp4")) {
            return "mp4";
        }

        if (lower.contains(".mkv")) {
            return "mkv";
        }

        if (lower.contains(".flv")) {
            return "flv";
        }

        if (lower.contains(".ts")) {
            return "ts";
        }

        return "";
    }
    /**
     * Copies every top-level key of source into target and overwrites keys that target already
     * has. Nested values are put as the same objects. A null source does nothing.
     */
    public static void mergeJson(JSONObject source,
                                 JSONObject target) throws JSONException {

        if (source == null) return;

        Iterator<String> keys =
                source.keys();

        while (keys.hasNext()) {

            String key =
                    keys.next();

            target.put(
                    key,
                    source.opt(key)
            );
        }
    }
    /**
     * Returns the value under key as a string, or the empty string when context is null or the key
     * is absent. A number comes back as text, so 404 becomes "404".
     */
    public static String getContextString(String key,
                                          JSONObject context) {

        return context == null
                ? ""
                : context.optString(key);
    }
    /**
     * Builds the context for a playback report in layers: player=exo first, then a copy of
     * cachedContext, then fields from media and player, and each later layer overwrites earlier
     * keys. site_key is the one exception: a cached site_key is kept, and media.sixth is used only
     * when none was cached, while key is always overwritten. media_type is computed last from
     * whatever media_url and format ended up in the object, so with null media it uses the cached
     * values. An exception stops the remaining steps and the partial object is returned.
     */
    public static JSONObject buildPlaybackContext(ContactAuthorBinding media,
                                                  androidx.media3.common.Player player) {

        JSONObject result =
                new JSONObject();

        try {

            result.put(
                    "player",
                    "exo"
            );

            // Uses the same lock as setCachedContext. Reparsing the text makes a separate object,
            // so later changes to result cannot reach cachedContext. If the copy fails, result
            // still holds only player and the method carries on.
            synchronized (ReportClient.class) {

                try {

                    JSONObject cached =
                            cachedContext == null
                                    ? new JSONObject()
                                    : new JSONObject(
                                            cachedContext.toString()
                                    );

                    mergeJson(
                            cached,
                            result
                    );

                } catch (Exception ignored) {
                }
            }

            if (media != null) {

                // media.sixth, media.seventh and media.fifth are cast to String, and a null
                // becomes the empty string.
                result.put(
                        "key",
                        (String) media.sixth == null
                                ? ""
                                : (String) media.sixth
                );

                if (!result.has("site_key")) {

                    result.put(
                            "site_key",
                            (String) media.sixth == null
                                    ? ""
                                    : (String) media.sixth
                    );
                }

                result.put(
                        "media_url",
                        (String) media.seventh == null
                                ? ""
                                : (String) media.seventh
                );

                result.put(
                        "format",
                        (String) media.fifth == null
                                ? ""
                                : (String) media.fifth
                );

                // A null map gives an empty object; otherwise the object is built from the entries
                // of the map.
                result.put(
                        "headers",
                        (Map) media.third == null
                                ? new JSONObject()
                                : new JSONObject((Map) media.third)
                );

                // media.first is cast to MediaMetadata; each of its text fields is stored through
                // toString, or as empty when null.
                androidx.media3.common.MediaMetadata metadata =
                        (androidx.media3.common.MediaMetadata) media.first;

                if (metadata != null) {

                    result.put(
                            "title",
                            metadata.title == null
                                    ? ""
                                    : metadata.title.toString()
                    );

                    result.put(
                            "subtitle",
                            metadata.subtitle == null
                                    ? ""
                                    : metadata.subtitle.toString()
                    );

                    result.put(
                            "artist",
                            metadata.artist == null
                                    ? ""
                                    : metadata.artist.toString()
                    );

                    result.put(
                            "artwork_uri",
                            metadata.artworkUri == null
                                    ? ""
                                    : metadata.artworkUri.toString()
                    );
                }

                // drm is added only when media.eighth is non-null, and its value comes from
                // Drm.getType.
                Drm drm =
                        (Drm) media.eighth;

                if (drm != null) {

                    result.put(
                            "drm",
                            drm.getType()
                    );
                }
            }

            // Position and duration are in milliseconds as Player reports them, and duration can
            // be C.TIME_UNSET when it is unknown. media3 expects these calls on the player's
            // application thread.
            if (player != null) {

                result.put(
                        "position",
                        player.getCurrentPosition()
                );

                result.put(
                        "duration",
                        player.getDuration()
                );

                result.put(
                        "playback_state",
                        player.getPlaybackState()
                );

                result.put(
                        "is_playing",
                        player.isPlaying()
                );

                result.put(
                        "speed",
                        player.getPlaybackParameters().speed
                );
            }

            result.put(
                    "media_type",
                    guessMediaType(
                            result.optString("media_url"),
                            result.optString("format")
                    )
            );

        } catch (Exception ignored) {
        }

        return result;
    }
    /**
     * Adds fingerprint and raw_payload_json, then holds the UTF-8 payload to 2 MiB, which is
     * 2,097,152 bytes. The fingerprint is the hex SHA-256 of the type followed by fields chosen
     * per type, joined with no separator; reports that differ only in other fields share it, and
     * isDuplicate treats them as repeats. If SHA-256 is unavailable, the fingerprint is empty and
     * isDuplicate never holds the report back. Throws IllegalArgumentException when trimming
     * cannot bring the payload under the limit.
     */
    public static void finalizePayload(JSONObject payload) throws JSONException {

        String type =
                payload.optString(
                        "type"
                );

        JSONObject context =
                payload.optJSONObject(
                        "context"
                );

        StringBuilder fingerprintSource =
                new StringBuilder(
                        type
                );

        // optString returns the empty string for a missing type, which falls through to the
        // default case.
        switch (type) {

            // Example: a trace starting with "java.lang.IllegalStateException: boom" followed by
            // "at" frames gives crash, then exception_class, then its first four lines, each
            // ending with a newline. Frames from the fifth line on do not change the fingerprint,
            // so the same throw site with different deeper frames still matches.
            case "crash" -> {

                String stackTrace =
                        payload.optString(
                                "stack_trace"
                        );

                // Only the first four stack lines feed the fingerprint
                String head;

                if (stackTrace == null) {
                    head = "";
                } else {

                    // \R matches any line break, including \r\n, so traces with either kind of
                    // line ending split the same way.
                    String[] lines =
                            stackTrace.split("\\R");

                    StringBuilder headBuilder =
                            new StringBuilder();

                    for (int i = 0; i < Math.min(4, lines.length); i++) {
                        headBuilder.append(lines[i]);
                        headBuilder.append('\n');
                    }

                    head = headBuilder.toString();
                }

                fingerprintSource
                        .append(
                                payload.optString(
                                        "exception_class"
                                )
                        )

                        .append(
                                head
                        );
            }

            case "playback_error" -> {

                // Appends, in order: error_code, media_url, site_key (or key when site_key is
                // empty) and vod_flag, all read from context. A numeric error_code is appended as
                // its decimal text.
                fingerprintSource
                        .append(
                                getContextString(
                                        "error_code",
                                        context
                                )
                        )

                        .append(
                                getContextString(
                                        "media_url",
                                        context
                                )
                        )

                        .append(
                                TextUtils.isEmpty(
                                        getContextString(
                                                "site_key",
                                                context
                                        )
                                ) ?
                                        getContextString(
                                                "key",
                                                context
                                        )
                                        :
                                        getContextString(
                                                "site_key",
                                                context
                                        )
                        )

                        .append(
                                getContextString(
                                        "vod_flag",
                                        context
                                )
                        );
            }

            case "cloud_error" -> {

                // Combines the provider, stage, request_url and response_code from context with
                // the top-level message.
                fingerprintSource
                        .append(
                                getContextString(
                                        "provider",
                                        context
                                )
                        )

                        .append(
                                getContextString(
                                        "stage",
                                        context
                                )
                        )

                        .append(
                                getContextString(
                                        "request_url",
                                        context
                                )
                        )

                        .append(
                                getContextString(
                                        "response_code",
                                        context
                                )
                        )

                        .append(
                                payload.optString(
                                        "message"
                                )
                        );
            }

            case "parse_error" -> {

                // Combines the parse_key and input_url from context with the top-level
                // exception_class and message.
                fingerprintSource
                        .append(
                                getContextString(
                                        "parse_key",
                                        context
                                )
                        )

                        .append(
                                getContextString(
                                        "input_url",
                                        context
                                )
                        )

                        .append(
                                payload.optString(
                                        "exception_class"
                                )
                        )

                        .append(
                                payload.optString(
                                        "message"
                                )
                        );
            }

            // Every other type, including api_error, anr and abnormal_exit, uses message and then
            // exception_class.
            default -> {

                fingerprintSource
                        .append(
                                payload.optString(
                                        "message"
                                )
                        )

                        .append(
                                payload.optString(
                                        "exception_class"
                                )
                        );
            }
        }

        // Stays empty if MessageDigest cannot provide SHA-256; the method then carries on and
        // stores the empty fingerprint.
        String fingerprint = "";

        try {

            MessageDigest digest =
                    MessageDigest.getInstance(
                            "SHA-256"
                    );

            fingerprint =
                    toHex(
                            digest.digest(
                                    fingerprintSource.toString()
                                            .getBytes(
                                                    StandardCharsets.UTF_8
                                            )
                            )
                    );

        } catch (Exception ignored) {
        }

        payload.put(
                "fingerprint",
                fingerprint
        );

        // Holds the payload as serialized just before this put, fingerprint included, so the next
        // serialization is at least twice as large. Example: a 1.2 MiB payload grows past 2.4 MiB
        // here, and the trimming below begins.
        payload.put(
                "raw_payload_json",
                payload.toString()
        );

        // Payloads above 2 MiB are trimmed field by field
        if (payload.toString()
                .getBytes(
                        StandardCharsets.UTF_8
                )
                .length
                <= 2 * 1024 * 1024
        ) {
            return;
        }

        // Trimming runs in order: mark truncated, then cut raw_payload_json to 262,144 chars,
        // stack_trace to 524,288 and message to 65,536. After that an oversized context is
        // replaced, and breadcrumbs are dropped last. truncateField counts UTF-16 chars while the
        // size checks count UTF-8 bytes, so non-ASCII text can still exceed the byte budget after
        // a cut.
        payload.put(
                "truncated",
                true
        );

        truncateField(
                256 * 1024,
                "raw_payload_json",
                payload
        );

        truncateField(
                512 * 1024,
                "stack_trace",
                payload
        );

        truncateField(
                64 * 1024,
                "message",
                payload
        );

        JSONObject contextObject =
                payload.optJSONObject(
                        "context"
                );

        // A context larger than 524,288 UTF-8 bytes is swapped for an object that holds the first
        // 524,288 chars of its JSON text under truncated_context, so it is no longer structured
        // data.
        if (contextObject != null &&
                contextObject.toString()
                        .getBytes(
                                StandardCharsets.UTF_8
                        )
                        .length
                        > 512 * 1024
        ) {

            payload.put(
                    "context",
                    new JSONObject()
                            .put(
                                    "truncated_context",
                                    contextObject.toString()
                                            .substring(
                                                    0,
                                                    Math.min(
                                                            contextObject.toString().length(),
                                                            512 * 1024
                                                    )
                                            )
                            )
            );
        }

        if (payload.toString()
                .getBytes(
                        StandardCharsets.UTF_8
                )
                .length
                > 2 * 1024 * 1024
        ) {

            // Breadcrumbs are removed only when the payload is still over 2 MiB after the earlier
            // cuts.
            payload.put(
                    "breadcrumbs",
                    new JSONArray()
            );
        }

        if (payload.toString()
                .getBytes(
                        StandardCharsets.UTF_8
                )
                .length
                > 2 * 1024 * 1024
        ) {

            // The payload object keeps the trims made so far when this is thrown.
            throw new IllegalArgumentException(
                    "issue payload too large"
            );
        }
    }

    /**
     * Cuts the string under key to its first maxLength chars. A missing key reads as empty and
     * stays absent. A non-string value longer than the limit is replaced by a prefix of its text
     * form.
     */
    public static void truncateField(int maxLength,
                                     String key,
                                     JSONObject payload) throws JSONException {

        String value =
                payload.optString(key);

        if (value.length() <= maxLength) {
            return;
        }

        payload.put(
                key,
                value.substring(
                        0,
                        maxLength
                )
        );
    }
    /**
     * Reads a stored payload file, posts it with signing headers to the report endpoint under the
     * backend url, and returns report_id from the JSON reply. It uses OkHttp's blocking execute,
     * so it must run off the main thread. The file is read whole into memory and decoded as UTF-8,
     * and the same text is both signed and sent. Returns null if no report url can be built and
     * Checks.fail returns; throws IllegalStateException carrying the body on a non-2xx status;
     * returns the empty string when report_id is absent.
     */
    public static String uploadReport(File file) throws IOException, InvalidKeyException, NoSuchAlgorithmException, JSONException {

        ByteArrayOutputStream stream =
                new ByteArrayOutputStream();

        byte[] buffer =
                new byte[8192];

        try (FileInputStream inputStream =
                     new FileInputStream(file)) {

            int length;

            while ((length =
                    inputStream.read(buffer))
                    != -1) {

                stream.write(
                        buffer,
                        0,
                        length
                );
            }
        }

        String payloadText =
                new String(
                        stream.toByteArray(),
                        StandardCharsets.UTF_8
                );

        // Example: a backend url of " abc// " is trimmed to "abc//", loses both slashes and
        // becomes "abc/report/". A null url, or one made only of spaces and slashes, leaves
        // reportUrl empty.
        String backendUrl =
                AppSettings.getBackendUrl();

        String reportUrl = "";

        if (backendUrl != null) {

            String base;

            // Strip trailing slashes from the backend url
            for (base = backendUrl.trim(); base.endsWith("/"); base = Strings.dropLast(1, 0, base)) {
            }

            if (!TextUtils.isEmpty(base)) {
                reportUrl =
                        base.concat("/report/");
            }
        }

        if (TextUtils.isEmpty(reportUrl)) {

            Checks.fail(
                    "report url is empty"
            );

            return null;
        }

        // In seconds, not the milliseconds used in created_at; the header and the signature carry
        // this same value.
        long timestamp =
                System.currentTimeMillis() / 1000L;

        // 32 hex characters per request, sent as X-Nonce and included in the signature.
        String nonce =
                UUID.randomUUID()
                        .toString()
                        .replace(
                                "-",
                                ""
                        );

        // The X-Timestamp and X-Nonce values must equal those signed below, which is why each is
        // computed once and reused in both places.
        Request.Builder requestBuilder =
                new Request.Builder()

                        .url(reportUrl)

                        .addHeader(
                                "X-App-Id",
                                "your-app-id"
                        )

                        .addHeader(
                                "X-Timestamp",
                                String.valueOf(timestamp)
                        )

                        .addHeader(
                                "X-Nonce",
                                nonce
                        );

        // The signature covers the body, timestamp and nonce
        String signatureInput =
                payloadText +
                        timestamp +
                        nonce;

        // The HMAC-SHA256 input is the body, the decimal seconds and the nonce concatenated with
        // no separators, for example body + "12345" + nonce. Its 32-byte result goes into
        // X-Signature as 64 hex characters.
        Mac mac =
                Mac.getInstance(
                        "HmacSHA256"
                );

        byte[] key =
                "your-report-secret"
                        .getBytes(
                                StandardCharsets.UTF_8
                        );

        mac.init(
                new SecretKeySpec(
                        key,
                        "HmacSHA256"
                )
        );

        requestBuilder.addHeader(
                "X-Signature",
                toHex(
                        mac.doFinal(
                                signatureInput.getBytes(
                                        StandardCharsets.UTF_8
                                )
                        )
                )
        );

        // RequestBody.create(String, MediaType) encodes using the charset of jsonMediaType, which
        // is UTF-8, so the bytes sent are the same bytes that were signed.
        Request request =
                requestBuilder

                        .post(
                                RequestBody.create(
                                        payloadText,
                                        jsonMediaType
                                )
                        )

                        .build();

        // Try-with-resources closes the response. string() consumes the body, so it is read once
        // and that text serves both the error message and the parse.
        try (
                Response response =
                        DefaultHolder.getClient()
                                .newCall(request)
                                .execute()
        ) {

            String body = "";

            if (response.body() != null) {
                body =
                        response.body()
                                .string();
            }

            if (!response.isSuccessful()) {

                throw new IllegalStateException(
                        body
                );
            }

            // A successful reply that is not a JSON object throws JSONException here.
            return new JSONObject(
                    body
            ).optString(
                    "report_id"
            );
        }
    }
    /**
     * Builds and queues a crash report from stack trace text. The trace is stored both as
     * top-level stack_trace and as context error_details. activity_log, with null becoming empty,
     * is also stored both at the top level and in context. listener goes to submitReport as the
     * callback.
     */
    public static void reportCrash(String stackTrace,
                                   String activityLog,
                                   boolean manual,
                                   PlayerHelper listener) {

        JSONObject context =
                new JSONObject();

        try {

            context.put(
                    "activity_log",
                    activityLog == null
                            ? ""
                            : activityLog
            );

            // A null stackTrace is put as null, which JSONObject treats as removing the key.
            context.put(
                    "error_details",
                    stackTrace
            );

        } catch (Exception ignored) {
        }

        JSONObject payload =
                createReport(
                        "crash",
                        "fatal",
                        manual
                );

        try {

            String exceptionClass = "";

            // The first line naming an exception or error gives the class
            for (String line : stackTrace.split("\\R")) {

                String trimmed =
                        line.trim();

                if (!trimmed.contains("Exception")
                        && !trimmed.contains("Error")) {
                    continue;
                }

                int colon =
                        trimmed.indexOf(':');

                exceptionClass =
                        colon > 0
                                ? trimmed.substring(
                                0,
                                colon
                        ).trim()
                                : trimmed;

                break;
            }

            payload.put(
                    "exception_class",
                    exceptionClass
            );

            String message = "";

            // For a standard Java trace the first non-blank line is the exception line, so message
            // holds the class name together with its text.
            for (String line : stackTrace.split("\\R")) {

                if (!line.trim().isEmpty()) {

                    message =
                            line.trim();

                    break;
                }
            }

            payload.put(
                    "message",
                    message
            );

            payload.put(
                    "stack_trace",
                    stackTrace
            );

            payload.put(
                    "activity_log",
                    activityLog == null
                            ? ""
                            : activityLog
            );

            payload.put(
                    "context",
                    context
            );

        } catch (Exception ignored) {
        }

        submitReport(
                payload,
                listener
        );
    }
    /**
     * Builds and queues an api_error report. details starts with task, with null becoming empty,
     * and then receives every key of context, so a task key inside context overrides the task
     * argument. A null throwable leaves exception_class, message and stack_trace empty.
     */
    public static void reportApiError(String task,
                                      JSONObject context,
                                      Throwable throwable) {

        JSONObject details =
                new JSONObject();

        try {

            details.put(
                    "task",
                    task == null
                            ? ""
                            : task
            );

            mergeJson(
                    context,
                    details
            );

        } catch (Exception ignored) {
        }

        JSONObject payload =
                createReport(
                        "api_error",
                        "error",
                        false
                );

        try {

            payload.put(
                    "exception_class",
                    throwable == null
                            ? ""
                            : throwable.getClass().getName()
            );

            payload.put(
                    "message",
                    throwable == null
                            ||
                            throwable.getMessage() == null
                            ? ""
                            : throwable.getMessage()
            );

            payload.put(
                    "stack_trace",
                    throwable == null
                            ? ""
                            : stackTraceOf(
                            throwable
                    )
            );

            payload.put(
                    "context",
                    details
            );

        } catch (Exception ignored) {
        }

        submitReport(
                payload,
                null
        );
    }
    /**
     * Returns true when the same fingerprint was accepted less than ten minutes ago. Otherwise it
     * stores the current time and returns false. The time is kept under issue_last_fingerprint_
     * followed by the hex value, one preference per distinct fingerprint. An empty fingerprint is
     * never treated as a duplicate, and nothing is stored for it.
     */
    public static boolean isDuplicate(JSONObject payload) {

        String fingerprint =
                payload.optString(
                        "fingerprint"
                );

        if (TextUtils.isEmpty(fingerprint)) {
            return false;
        }

        long now =
                System.currentTimeMillis();

        String lastStored =
                AppUtils.getStringPreference(
                        "issue_last_fingerprint_" + fingerprint,
                        "0"
                );

        long last;

        // A stored value that is not a number counts as never seen.
        try {
            last =
                    Long.parseLong(
                            lastStored
                    );
        } catch (Exception ignored) {
            last = 0;
        }

        // The same fingerprint is suppressed for ten minutes
        if (
                last > 0
                        &&
                        now - last < 10 * 60 * 1000L
        ) {
            // Example: a fingerprint accepted at 1,000,000 ms, checked at 1,300,000, has a gap of
            // 300,000, which is under 600,000, so it is a duplicate. A duplicate does not refresh
            // the stored time. At 1,600,001 the gap is 600,001, so that report is accepted and
            // starts a new window.
            return true;
        }

        AppUtils.putPreference(
                String.valueOf(now),
                Strings.concat(
                        "issue_last_fingerprint_",
                        fingerprint
                )
        );

        return false;
    }
    /**
     * Builds and queues a playback_error report. The context from buildPlaybackContext gets
     * message and, for a non-null exception, its error code, code name, class, stack trace and any
     * HTTP response details from addHttpDetails. Class, message and stack trace are repeated at
     * the top level. The fingerprint for this type still comes from the context fields error_code,
     * media_url, site_key or key, and vod_flag.
     */
    public static void reportPlaybackError(String message,
                                           androidx.media3.common.PlaybackException exception,
                                           ContactAuthorBinding media,
                                           androidx.media3.common.Player player) {

        JSONObject context =
                buildPlaybackContext(
                        media,
                        player
                );

        try {

            context.put(
                    "message",
                    message == null
                            ? ""
                            : message
            );

            if (exception != null) {

                context.put(
                        "error_code",
                        exception.errorCode
                );

                context.put(
                        "error_name",
                        exception.getErrorCodeName()
                );

                context.put(
                        "exception_class",
                        exception.getClass().getName()
                );

                context.put(
                        "stack_trace",
                        stackTraceOf(
                                exception
                        )
                );

                addHttpDetails(
                        context,
                        exception
                );
            }

        } catch (Exception ignored) {
        }

        // Runs before createReport copies EventLog.pageEvents into the breadcrumbs.
        EventLog.recordEvent(
                "Player",
                "playback_error",
                context
        );

        JSONObject payload =
                createReport(
                        "playback_error",
                        "error",
                        false
                );

        try {

            payload.put(
                    "exception_class",
                    exception == null
                            ? ""
                            : exception.getClass().getName()
            );

            payload.put(
                    "message",
                    message == null
                            ? ""
                            : message
            );

            payload.put(
                    "stack_trace",
                    exception == null
                            ? ""
                            : stackTraceOf(
                            exception
                    )
            );

            payload.put(
                    "context",
                    context
            );

        } catch (Exception ignored) {
        }

        submitReport(
                payload,
                null
        );
    }
    /**
     * Replaces cachedContext with a copy made by serializing and reparsing, so later changes to
     * the caller's object do not reach it. A null context, or one that cannot be serialized,
     * resets it to an empty object.
     */
    public static void setCachedContext(JSONObject context) {

        synchronized (ReportClient.class) {

            try {

                cachedContext =
                        new JSONObject(
                                context.toString()
                        );

            } catch (Exception ignored) {
                cachedContext =
                        new JSONObject();
            }
        }
    }

    /**
     * Renders the full printStackTrace text, causes and suppressed exceptions included, into a
     * string. throwable must be non-null; every caller in this class checks for that first.
     */
    public static String stackTraceOf(Throwable throwable) {

        StringWriter writer =
                new StringWriter();

        PrintWriter printWriter =
                new PrintWriter(
                        writer
                );

        throwable.printStackTrace(
                printWriter
        );

        return writer.toString();
    }
}
