import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.MimeTypeMap;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSessionService;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.service.PlaybackService;

import fi.iki.elonen.NanoHTTPD;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

import unnamed.AppUtils;
import unnamed.DefaultHolder;

/**
 * The start (Maven profile run): starts the backend stand-in (or takes the running one named by
 * run.backend), boots the app from its manifest under Robolectric with the host's part of a device
 * (see Host and Launch), opens the launcher activity, prints the texts on screen and writes a PNG
 * of it; then runs the steps in run.clicks (comma-separated: id, id=text, =text, @text, @@text,
 * back, wait=N, scroll=id, key=NAME, pick=PATH, view=URI, send=URI, rotate) one after the other,
 * printing and drawing after each (README: Start).
 */
public class RunApp {

    static final String MANIFEST = "src/main/AndroidManifest.xml";
    /** The storage volume of the runs, kept between them as a device's is. */
    static final File STORAGE = new File("target/sdcard").getAbsoluteFile();

    @Test
    public void run() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get(MANIFEST)), "UTF-8");
        String launcher = findLauncher(manifest);
        if (launcher == null) {
            Assert.fail("The manifest names no launcher activity yet (HomeActivity is written by a later issue): nothing to start.");
        }
        Matcher app = Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        for (String cls : new String[]{app.find() ? app.group(1) : null, launcher}) {
            if (cls != null && !onClassPath(cls)) {
                Assert.fail(cls + " is not in the build yet (README: Left out of the build): nothing to start.");
            }
        }
        // bindService creates and binds the app's own services, as on a device (Launch makes the
        // player service beforehand).
        System.setProperty("robolectric.bindRealServices", "true");
        // The backend and the outside hosts it stands in for: its own, with its data in a fresh
        // folder under target/, unless run.backend names a running one.
        backend.BackendServer server = null;
        if (System.getProperty("run.backend", "").isEmpty()) {
            server = backend.BackendServer.start(0, Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "backend-").toFile());
            System.setProperty("run.backend", server.url());
            System.setProperty("run.backend.data", server.dataDir.getPath());
        }
        System.out.println("Backend: " + System.getProperty("run.backend"));
        // The sample sources, on the storage (file://samples/vod.json, file://samples/live.m3u) and
        // served from this machine; their titles and channels play a tone served with them.
        File samples = new File(STORAGE, "samples");
        samples.mkdirs();
        NanoHTTPD files = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                File f = new File(samples, session.getUri());
                try {
                    return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(f.getName()), new FileInputStream(f), f.length());
                } catch (IOException e) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "no " + session.getUri());
                }
            }
        };
        files.start(5000, true);
        String url = "http://127.0.0.1:" + files.getListeningPort();
        for (File f : new File("src/run/samples").listFiles()) {
            String text = new String(Files.readAllBytes(f.toPath()), "UTF-8").replace("@DIR@", samples.getPath()).replace("@URL@", url);
            Files.write(new File(samples, f.getName()).toPath(), text.getBytes("UTF-8"));
        }
        tone(new File(samples, "tone.wav"));
        System.out.println("Samples: file://samples/vod.json, file://samples/live.m3u, also at " + url + "/");
        Result result = JUnitCore.runClasses(Launch.class);
        if (server != null) server.stop();
        files.stop();
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        Assert.assertTrue("the start failed", result.wasSuccessful());
    }

    /** Five minutes of a 440 Hz tone, 16-bit mono PCM at 8 kHz, as a WAV file. */
    static void tone(File file) throws IOException {
        int rate = 8000, n = rate * 300;
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) b.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / rate)));
        Files.write(file.toPath(), b.array());
    }

    static String findLauncher(String manifest) {
        Matcher m = Pattern.compile("<activity(?:-alias)?\\b([^>]*)>(.*?)</activity(?:-alias)?>", Pattern.DOTALL).matcher(manifest);
        while (m.find()) {
            if (m.group(2).contains("android.intent.category.LAUNCHER")) {
                Matcher n = Pattern.compile("android:name=\"([^\"]+)\"").matcher(m.group(1));
                if (n.find()) return n.group(1);
            }
        }
        return null;
    }

    static boolean onClassPath(String cls) {
        return RunApp.class.getClassLoader().getResource(cls.replace('.', '/') + ".class") != null;
    }

    /**
     * The host's part before the app's code runs: App.onCreate is final and first calls
     * Application.onCreate, so this shadow of it registers the key store stand-in, points
     * backend_url and danmaku_api at the backend and gives the shared HTTP client the host routing.
     */
    @Implements(Application.class)
    public static class Host extends ShadowApplication {
        @Implementation
        protected void onCreate() throws ReflectiveOperationException {
            keystore.AndroidKeyStoreProvider.install();
            Field client = DefaultHolder.class.getDeclaredField("client");
            client.setAccessible(true);
            client.set(DefaultHolder.get(), DefaultHolder.getClient().newBuilder().addInterceptor(Host::route).build());
            String url = System.getProperty("run.backend");
            AppUtils.putPreference(url, "backend_url");
            AppUtils.putPreference(url + "/danmu/app", "danmaku_api");
        }

        /**
         * This machine passes; a host the backend stands in for goes to it with X-Forwarded-Host;
         * any other host is refused, so no run reaches an outside address.
         */
        static okhttp3.Response route(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            String host = request.url().host();
            if (host.equals("127.0.0.1") || host.equals("localhost")) return chain.proceed(request);
            if (!backend.OutsideHosts.serves(host)) {
                System.out.println("  (refused " + request.url() + ": outside host)");
                throw new IOException("the start refuses outside host " + host);
            }
            HttpUrl to = HttpUrl.get(System.getProperty("run.backend"));
            HttpUrl url = request.url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build();
            return chain.proceed(request.newBuilder().url(url).header("X-Forwarded-Host", host).build());
        }
    }

    /**
     * The host's audio output, playing at real speed on Robolectric's clock (the one the start
     * advances and the player runs by): the head moves with the time played, never past the
     * frames written, and a non-blocking write takes only what fits in the buffer ahead of it.
     */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @RealObject
        AudioTrack track;
        /** Frames played up to since, and since when the track plays (-1: it doesn't). */
        long played, since = -1;

        @Implementation
        protected int getPlaybackHeadPosition() {
            long head = since < 0 ? played : played + (SystemClock.uptimeMillis() - since) * track.getSampleRate() / 1000;
            return (int) Math.min(head, super.getPlaybackHeadPosition());
        }

        /** Folds the time played into played, so a track that ran dry goes on from where it stopped. */
        void hold(boolean playing) {
            played = getPlaybackHeadPosition();
            since = playing ? SystemClock.uptimeMillis() : -1;
        }

        int fits(int size, boolean blocking) {
            if (since >= 0) hold(true);
            int free = (track.getBufferSizeInFrames() - super.getPlaybackHeadPosition() + getPlaybackHeadPosition()) * track.getFormat().getFrameSizeInBytes();
            return blocking ? size : Math.max(0, Math.min(size, free));
        }

        @Implementation
        protected int native_write_byte(byte[] data, int offset, int size, int format, boolean blocking) {
            return super.native_write_byte(data, offset, fits(size, blocking), format, blocking);
        }

        @Implementation
        protected int native_write_native_bytes(ByteBuffer data, int position, int size, int format, boolean blocking) {
            return super.native_write_native_bytes(data, position, fits(size, blocking), format, blocking);
        }

        @Implementation
        protected void native_start() {
            hold(true);
        }

        @Implementation
        protected void native_pause() {
            hold(false);
        }

        @Implementation
        protected void flush() {
            super.flush();
            played = 0;
        }
    }

    /** Runs inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi", shadows = {Host.class, Speaker.class})
    public static class Launch {

        int shot, toasts;
        Application app;
        PlaybackService playback;
        /** The open activities, the top last, and the request code each was started with. */
        final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        final Map<Activity, Integer> requestCodes = new HashMap<>();
        /** The file picker's request while it is open, and the screen that asked. */
        ShadowActivity.IntentForResult picking;
        Activity pickFor;
        /** The clipboard's text last printed. */
        String clip;

        @Test
        public void launch() throws Exception {
            app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // As the system does at process start: create the manifest's content providers
            // (androidx.startup's InitializationProvider runs Startup); Robolectric leaves them out.
            PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (pkg.providers != null) {
                for (ProviderInfo p : pkg.providers) {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
                }
            }
            // What a device's log would show of a crash on the app's threads, before the app's
            // crash handler ends the process.
            Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.out.println("== The app crashed on " + thread.getName() + ":");
                e.printStackTrace(System.out);
                if (crash != null) crash.uncaughtException(thread, e);
            });
            // The active network is up and validated, as on a TV with a working connection.
            android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // The system knows which packages run under this process's uid (permission checks ask).
            shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
            // One mounted storage volume the app may manage, and picture-in-picture, as on a TV.
            ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
            ShadowEnvironment.addExternalDir("sdcard");
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
            // The player service, made beforehand as the started service it is once a player screen
            // starts it, so its binds (the screens' and the media session's) connect at once.
            playback = Robolectric.buildService(PlaybackService.class).create().get();
            ComponentName name = new ComponentName(app, PlaybackService.class);
            for (Intent bind : new Intent[]{new Intent(app, PlaybackService.class).setAction(PlaybackService.BIND_ACTION), new Intent(MediaSessionService.SERVICE_INTERFACE).setComponent(name)}) {
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, playback.onBind(bind));
            }
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            Assert.assertNotNull("no activity answers MAIN/LAUNCHER", info);
            stack.add(Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), main).setup());
            settle();
            show("Launched " + top().getClass().getSimpleName());
            for (String step : System.getProperty("run.clicks", "").split(",")) {
                step = step.trim();
                if (step.isEmpty()) continue;
                if (!step(step)) continue;
                settle();
                String opened = follow();
                if (stack.isEmpty()) {
                    System.out.println("== After " + step + ": the app closed");
                    return;
                }
                Dialog d = dialog();
                show("After " + step + opened + (d != null ? " (dialog " + d.getClass().getSimpleName() + ")" : ""));
            }
        }

        Activity top() {
            return stack.get(stack.size() - 1).get();
        }

        /** Runs one step; false (with a line saying why) when there is nothing to do it on. */
        boolean step(String step) throws Exception {
            if (step.equals("back") && picking != null) return pick(Activity.RESULT_CANCELED, null);
            if (step.startsWith("pick=")) {
                if (picking == null) {
                    System.out.println("== No file picker is open");
                    return false;
                }
                return pick(Activity.RESULT_OK, new Intent().setData(uri(step.substring(5))));
            }
            if (step.equals("back")) {
                Dialog d = dialog();
                if (d != null) d.onBackPressed();
                else if (top() instanceof ComponentActivity) ((ComponentActivity) top()).getOnBackPressedDispatcher().onBackPressed();
                else top().onBackPressed();
                return true;
            }
            if (step.startsWith("wait=")) {
                // N seconds on Robolectric's clock (delayed tasks run) and on the wall clock (the
                // app's threads and the network go on), in tenths.
                for (int i = 0; i < Double.parseDouble(step.substring(5)) * 10; i++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    Thread.sleep(100);
                }
                return true;
            }
            if (step.startsWith("scroll=")) {
                // As the remote's D-pad moves down a list: smooth scrolls, the list settling after
                // each, until it is at its end.
                View v = byId(step.substring(7));
                if (!(v instanceof RecyclerView) || !v.isShown()) {
                    System.out.println("== No list " + step.substring(7) + " shown");
                    return false;
                }
                for (int i = 0; i < 100 && v.canScrollVertically(1); i++) {
                    ((RecyclerView) v).smoothScrollBy(0, v.getHeight());
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                }
                return true;
            }
            if (step.startsWith("key=")) return key(step.substring(4));
            if (step.startsWith("view=") || step.startsWith("send=")) {
                Uri uri = uri(step.substring(5));
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
                Intent intent = step.startsWith("view=") ? new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type)
                        : new Intent(Intent.ACTION_SEND).setType(type == null ? "text/plain" : type).putExtra(Intent.EXTRA_STREAM, uri);
                ResolveInfo info = app.getPackageManager().resolveActivity(intent.setPackage(app.getPackageName()), 0);
                if (info == null) {
                    System.out.println("== Nothing in the app takes " + intent);
                    return false;
                }
                open(info, intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
                return true;
            }
            if (step.equals("rotate")) {
                boolean land = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                RuntimeEnvironment.setQualifiers(land ? "+w540dp-h960dp-port" : "+w960dp-h540dp-land");
                stack.get(stack.size() - 1).configurationChange(app.getResources().getConfiguration());
                return true;
            }
            if (step.startsWith("@")) {
                boolean longPress = step.startsWith("@@");
                String text = step.substring(longPress ? 2 : 1);
                View v = shown(text);
                if (v == null) {
                    System.out.println("== Nothing on screen shows " + text);
                    return false;
                }
                return press(v, longPress);
            }
            int eq = step.indexOf('=');
            String id = eq < 0 ? step : step.substring(0, eq);
            View v = id.isEmpty() ? onlyField() : byId(id);
            if (v == null) {
                System.out.println(id.isEmpty() ? "== No single field to type into" : "== No view with id " + id + " on screen");
                return false;
            }
            if (!v.isShown()) {
                System.out.println("== The view " + id + " is not shown: nothing a user can reach");
                return false;
            }
            if (eq < 0) v.performClick();
            else ((TextView) v).setText(typed(step.substring(eq + 1)));
            return true;
        }

        /** A path on the storage volume as a file URI; a URI as it is. */
        static Uri uri(String s) {
            return s.contains("://") ? Uri.parse(s) : Uri.fromFile(new File(STORAGE, s));
        }

        /** Answers the open file picker as the user's pick or cancel would. */
        boolean pick(int code, Intent data) {
            shadowOf(pickFor).receiveResult(picking.intent, code, data);
            picking = null;
            return true;
        }

        /**
         * Presses a remote key, down and up, in the window on top, as the system delivers it. A
         * media key the window leaves unhandled goes to the app's media session (as a media
         * button); HOME leaves the app: the screen hears that the user leaves, and goes into
         * picture-in-picture if it asks, else stops.
         */
        boolean key(String name) throws InterruptedException {
            int code = KeyEvent.keyCodeFromString("KEYCODE_" + name);
            if (code == KeyEvent.KEYCODE_UNKNOWN) {
                System.out.println("== No key " + name);
                return false;
            }
            ActivityController<? extends Activity> c = stack.get(stack.size() - 1);
            if (code == KeyEvent.KEYCODE_HOME) {
                c.userLeaving();
                settle();
                if (c.get().isInPictureInPictureMode()) {
                    c.get().onPictureInPictureModeChanged(true, app.getResources().getConfiguration());
                    c.pause();
                } else {
                    c.pause().stop();
                }
                return true;
            }
            View root = roots().get(0);
            // The first D-pad key leaves touch mode: the window's first focusable view takes focus.
            boolean arrow = code >= KeyEvent.KEYCODE_DPAD_UP && code <= KeyEvent.KEYCODE_DPAD_RIGHT;
            if ((arrow || KeyEvent.isConfirmKey(code)) && root.findFocus() == null) return root.requestFocusFromTouch();
            for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                KeyEvent event = new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, code, 0);
                if (root.dispatchKeyEvent(event)) continue;
                if (KeyEvent.isMediaSessionKey(code)) {
                    playback.onStartCommand(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, event), 0, 1);
                } else if (arrow && action == KeyEvent.ACTION_DOWN) {
                    // An arrow nobody takes moves the focus that way, as the window does.
                    int direction = new int[]{View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT}[code - KeyEvent.KEYCODE_DPAD_UP];
                    View next = root.findFocus().focusSearch(direction);
                    if (next != null) next.requestFocus(direction);
                }
            }
            return true;
        }

        /** The only text field shown in the dialog, else on the screen (fields made in code may have neither id nor hint). */
        View onlyField() {
            for (View root : roots()) {
                List<EditText> fields = views(root, EditText.class, new ArrayList<>());
                if (!fields.isEmpty()) return fields.size() == 1 ? fields.get(0) : null;
            }
            return null;
        }

        /** The text to type; {captcha} is the code of the backend's latest captcha picture (its folder: run.backend.data). */
        static String typed(String text) throws IOException {
            if (!text.contains("{captcha}")) return text;
            File code = new File(System.getProperty("run.backend.data", "-"), "captcha.txt");
            return text.replace("{captcha}", code.exists() ? new String(Files.readAllBytes(code.toPath()), "UTF-8") : "");
        }

        /** The last dialog showing over the top activity, or null. */
        Dialog dialog() {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                Context c = shown.get(i).getContext();
                while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
                if (shown.get(i).isShowing() && (c == top() || !(c instanceof Activity))) return shown.get(i);
            }
            return null;
        }

        /** The roots to search: the dialog first, then the activity. */
        List<View> roots() {
            List<View> roots = new ArrayList<>();
            Dialog d = dialog();
            if (d != null) roots.add(d.getWindow().getDecorView());
            roots.add(top().getWindow().getDecorView());
            return roots;
        }

        /** The view with that id name (hidden ones too, which steps refuse), or else a field whose hint is that name (fields made in code have no id). */
        View byId(String name) {
            int res = app.getResources().getIdentifier(name, "id", app.getPackageName());
            for (View root : roots()) {
                // Of views sharing the id (a pager's pages), the one on screen.
                for (View v : views(root, View.class, new ArrayList<>())) {
                    if (res != 0 && v.getId() == res && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
                }
                View v = res == 0 ? null : root.findViewById(res);
                if (v == null) v = find(root, name, true, true);
                if (v != null) return v;
            }
            return null;
        }

        /** A shown view whose text is the given text (else contains it); list rows are scrolled into view. */
        View shown(String text) {
            for (boolean exact : new boolean[]{true, false}) {
                for (View root : roots()) {
                    View v = find(root, text, exact, false);
                    for (RecyclerView list : views(root, RecyclerView.class, new ArrayList<>())) {
                        for (int i = 0; v == null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                            list.scrollToPosition(i);
                            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                            v = find(list, text, exact, false);
                        }
                    }
                    if (v != null) return v;
                }
            }
            return null;
        }

        static View find(View v, String text, boolean exact, boolean hint) {
            if (!v.isShown()) return null;
            if (v instanceof TextView) {
                CharSequence s = hint ? ((TextView) v).getHint() : ((TextView) v).getText();
                if (s != null && (exact ? s.toString().trim().equals(text) : s.toString().contains(text))) return v;
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    View found = find(((ViewGroup) v).getChildAt(i), text, exact, hint);
                    if (found != null) return found;
                }
            }
            return null;
        }

        /** The shown views of that kind under v. */
        static <T> List<T> views(View v, Class<T> kind, List<T> found) {
            if (kind.isInstance(v) && v.isShown()) found.add(kind.cast(v));
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), kind, found);
            }
            return found;
        }

        /** Clicks (or long-presses) the nearest ancestor that takes it; a row of a ListView (dialog items) as an item click. */
        static boolean press(View v, boolean longPress) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) p.getParent();
                    int at = list.getPositionForView(p);
                    if (!longPress) return list.performItemClick(p, at, list.getItemIdAtPosition(at));
                    if (list.getOnItemLongClickListener() != null) return list.getOnItemLongClickListener().onItemLongClick(list, p, at, list.getItemIdAtPosition(at));
                }
                if (longPress ? p.isLongClickable() : p.isClickable()) return longPress ? p.performLongClick() : p.performClick();
            }
            System.out.println("== Nothing around " + v.getClass().getSimpleName() + " takes a " + (longPress ? "long press" : "click"));
            return false;
        }

        /**
         * Idles the main looper with its clock in step with the wall clock, until it and the
         * shared HTTP client have been quiet for 0.5 s (at most 2 s), so replies arrive.
         */
        static void settle() throws InterruptedException {
            for (int i = 0, quiet = 0; i < 40 && quiet < 10; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(50);
                boolean busy = !shadowOf(Looper.getMainLooper()).isIdle() || DefaultHolder.getClient().dispatcher().runningCallsCount() > 0;
                quiet = busy ? 0 : quiet + 1;
            }
        }

        /**
         * As the system does: opens the activities started since (several may be), and when the
         * top one finishes, hands its result to the one below and resumes that one. Returns what
         * opened, for the title.
         */
        String follow() throws Exception {
            StringBuilder opened = new StringBuilder();
            for (boolean changed = true; changed && !stack.isEmpty(); ) {
                changed = false;
                ShadowActivity.IntentForResult next;
                while ((next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
                    String action = String.valueOf(next.intent.getAction());
                    if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
                        // The user taps Allow.
                        String[] names = next.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
                        shadowOf(app).grantPermissions(names);
                        shadowOf(top()).receiveResult(next.intent, Activity.RESULT_OK, new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
                        opened.append(": allowed ").append(String.join(", ", names));
                        changed = true;
                        continue;
                    }
                    if (action.equals(Intent.ACTION_GET_CONTENT) || action.equals(Intent.ACTION_OPEN_DOCUMENT)) {
                        picking = next;
                        pickFor = top();
                        opened.append(": the file picker opened (pick=PATH answers it)");
                        continue;
                    }
                    ResolveInfo info = app.getPackageManager().resolveActivity(next.intent, 0);
                    if (info == null || !app.getPackageName().equals(info.activityInfo.packageName)) {
                        System.out.println("== Started outside the app: " + next.intent);
                        for (Intent i = next.intent; i != null; i = i.getParcelableExtra(Intent.EXTRA_INTENT)) {
                            for (String key : i.getExtras() == null ? new String[0] : i.getExtras().keySet().toArray(new String[0])) {
                                if (i.getExtras().get(key) instanceof CharSequence) System.out.println("  " + key + ": " + i.getExtras().get(key));
                            }
                        }
                        continue;
                    }
                    opened.append(open(info, next.intent, next.requestCode));
                    changed = true;
                }
                for (int i = stack.size() - 2; i >= 0; i--) {
                    if (stack.get(i).get().isFinishing()) stack.remove(i).destroy();
                }
                Activity done = top();
                if (done.isFinishing()) {
                    stack.remove(stack.size() - 1).pause().stop().destroy();
                    opened.append(": closed ").append(done.getClass().getSimpleName());
                    if (stack.isEmpty()) break;
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    below.restart();
                    if (requestCodes.getOrDefault(done, -1) >= 0) {
                        shadowOf(below.get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    below.resume();
                    changed = true;
                }
                if (changed) settle();
            }
            return opened.toString();
        }

        /**
         * Opens the activity an intent resolved to on top, as the system does; a singleTask
         * activity that is open already gets the intent instead (the screens above it close).
         * Returns what opened, for the title.
         */
        String open(ResolveInfo info, Intent intent, int requestCode) throws Exception {
            for (int i = stack.size() - 1; i >= 0 && info.activityInfo.launchMode != ActivityInfo.LAUNCH_MULTIPLE; i--) {
                if (stack.get(i).get().getClass().getName().equals(info.activityInfo.name)) {
                    boolean onTop = i == stack.size() - 1;
                    while (stack.size() > i + 1) stack.remove(stack.size() - 1).pause().stop().destroy();
                    if (onTop) stack.get(i).pause().newIntent(intent).resume();
                    else stack.get(i).newIntent(intent).restart().resume();
                    return ": " + info.activityInfo.name.substring(info.activityInfo.name.lastIndexOf('.') + 1) + " got the intent";
                }
            }
            ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
            below.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup();
            below.stop();
            stack.add(c);
            requestCodes.put(c.get(), requestCode);
            return ": opened " + c.get().getClass().getSimpleName();
        }

        void show(String title) throws Exception {
            System.out.println("== " + title);
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("  Toast: " + ShadowToast.getTextOfLatestToast());
            }
            ClipData copied = app.getSystemService(ClipboardManager.class).getPrimaryClip();
            String text = copied == null ? null : String.valueOf(copied.getItemAt(0).getText());
            if (text != null && !text.equals(clip)) System.out.println("  Clipboard: " + text);
            clip = text;
            if (top().isInPictureInPictureMode()) System.out.println("  In picture-in-picture");
            View focus = roots().get(0).findFocus();
            if (focus != null) {
                List<TextView> texts = views(focus, TextView.class, new ArrayList<>());
                System.out.println("  Focus: " + (texts.isEmpty() ? focus.getClass().getSimpleName() : texts.get(0).getText()));
            }
            // What a TV would show and play: the player's state.
            ExoPlayer player = playback.holder.player;
            if (player.getMediaItemCount() > 0) {
                System.out.println("  Player: " + new String[]{"", "idle", "buffering", "ready", "ended"}[player.getPlaybackState()] + (player.isPlaying() ? ", playing " : ", at ")
                        + player.getCurrentPosition() / 1000 + " s of " + player.getCurrentMediaItem().mediaMetadata.title + (player.getPlayerError() != null ? ", " + player.getPlayerError().getErrorCodeName() : ""));
                for (androidx.media3.common.text.Cue cue : player.getCurrentCues().cues) System.out.println("  Subtitle: " + cue.text);
            }
            View decor = top().getWindow().getDecorView();
            print(decor);
            Dialog d = dialog();
            View dialogDecor = d != null ? d.getWindow().getDecorView() : null;
            if (dialogDecor != null) {
                print(dialogDecor);
            }
            int w = Math.max(decor.getWidth(), 1), h = Math.max(decor.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            decor.draw(canvas);
            if (dialogDecor != null) {
                canvas.drawColor(Color.argb(140, 0, 0, 0));
                int[] at = new int[2];
                dialogDecor.getLocationOnScreen(at);
                canvas.save();
                canvas.translate(at[0], at[1]);
                dialogDecor.draw(canvas);
                canvas.restore();
            }
            File dir = new File(System.getProperty("run.out", "target/run"));
            dir.mkdirs();
            File png = new File(dir, shot++ + "-" + title.replaceAll("[^A-Za-z0-9]+", "_") + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot: " + png + " (" + w + "x" + h + ")");
        }

        static void print(View v) {
            if (v.getVisibility() != View.VISIBLE) return;
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                StringBuilder sb = new StringBuilder("  ").append(v.getClass().getSimpleName()).append(": ").append(t.getText());
                if (t.getHint() != null && t.getText().length() == 0) sb.append("  (hint: ").append(t.getHint()).append(')');
                if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? "  [on]" : "  [off]");
                if (v.getId() != View.NO_ID) {
                    try {
                        sb.append("  #").append(v.getResources().getResourceEntryName(v.getId()));
                    } catch (RuntimeException ignored) {
                        // an id made in code has no name
                    }
                }
                if (t.getText().length() > 0 || t.getHint() != null) System.out.println(sb);
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i));
            }
        }
    }
}
