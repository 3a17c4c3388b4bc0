import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Assert;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start (Maven profile run): boots the app from its manifest under Robolectric, opens the
 * launcher activity, prints the texts on screen and writes a PNG of it; then clicks the views named
 * in run.clicks (id names, comma-separated) one after the other, printing and drawing after each.
 */
public class RunApp {

    static final String MANIFEST = "src/main/AndroidManifest.xml";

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
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        Assert.assertTrue("the start failed", result.wasSuccessful());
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

    /** Runs inside Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w960dp-h540dp-land-xhdpi")
    public static class Launch {

        int shot;

        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // As the system does at process start: create the manifest's content providers
            // (androidx.startup's InitializationProvider runs Startup); Robolectric leaves them out.
            PackageInfo pkg = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS | PackageManager.GET_META_DATA);
            if (pkg.providers != null) {
                for (ProviderInfo p : pkg.providers) {
                    Robolectric.buildContentProvider(Class.forName(p.name).asSubclass(ContentProvider.class)).create(p);
                }
            }
            // The backend is this machine: a local server with no content ({} for every path), so
            // no run reaches an address that the code names.
            com.sun.net.httpserver.HttpServer backend = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
            backend.createContext("/", exchange -> {
                byte[] body = "{}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            backend.start();
            unnamed.AppUtils.putPreference("http://127.0.0.1:" + backend.getAddress().getPort(), "backend_url");
            // The active network is up and validated, as on a TV with a working connection.
            android.net.ConnectivityManager cm = app.getSystemService(android.net.ConnectivityManager.class);
            android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(caps).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
            // The system knows which packages run under this process's uid (permission checks ask).
            shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(main, 0);
            Assert.assertNotNull("no activity answers MAIN/LAUNCHER", info);
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, main).setup().get();
            idle();
            show("Launched " + cls.getSimpleName(), activity);
            String clicks = System.getProperty("run.clicks", "");
            for (String id : clicks.split(",")) {
                id = id.trim();
                if (id.isEmpty()) continue;
                Dialog dialog = ShadowDialog.getLatestDialog();
                View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
                int res = app.getResources().getIdentifier(id, "id", app.getPackageName());
                View v = res == 0 ? null : root.findViewById(res);
                if (v == null && root != activity.getWindow().getDecorView()) {
                    v = activity.findViewById(res);
                }
                if (v == null) {
                    System.out.println("== No view with id " + id + " on screen");
                    continue;
                }
                v.performClick();
                idle();
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    Class<? extends Activity> nc = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    activity = Robolectric.buildActivity(nc, next).setup().get();
                    idle();
                    show("After click on " + id + ": opened " + nc.getSimpleName(), activity);
                } else {
                    Dialog d = ShadowDialog.getLatestDialog();
                    show("After click on " + id + (d != null && d.isShowing() ? " (dialog " + d.getClass().getSimpleName() + ")" : ""), activity);
                }
            }
        }

        static void idle() {
            for (int i = 0; i < 5; i++) {
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        void show(String title, Activity activity) throws Exception {
            System.out.println("== " + title);
            View decor = activity.getWindow().getDecorView();
            print(decor);
            Dialog d = ShadowDialog.getLatestDialog();
            View dialogDecor = d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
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
