package restmp;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import org.robolectric.RuntimeEnvironment;
import com.fengshao.android.inbox.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w360dp-h640dp-xhdpi")
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class LayoutInflateTmpTest {
    static void setAll(View v) {
        v.setVisibility(View.VISIBLE);
        if (v instanceof android.widget.TextView && !(v instanceof android.widget.EditText) && ((android.widget.TextView) v).getText().length() == 0) ((android.widget.TextView) v).setText("sample " + (v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId())));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) setAll(((android.view.ViewGroup) v).getChildAt(i));
    }

    @Test
    public void inflateAll() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try { Class.forName("com.tornerix.android.tv.Startup"); System.out.println("Startup loadable"); } catch (Throwable t) { System.out.println("Startup NOT loadable: " + t); }
        System.out.println("providers: " + java.util.Arrays.toString(app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers));
        for (int night = 0; night < 2; night++) {
            android.content.res.Configuration cfg = new android.content.res.Configuration(app.getResources().getConfiguration());
            cfg.uiMode = (cfg.uiMode & ~android.content.res.Configuration.UI_MODE_NIGHT_MASK) | (night == 0 ? android.content.res.Configuration.UI_MODE_NIGHT_NO : android.content.res.Configuration.UI_MODE_NIGHT_YES);
            ContextThemeWrapper ctx = new ContextThemeWrapper(app.createConfigurationContext(cfg), R.style.AppTheme);
            LayoutInflater inf = LayoutInflater.from(ctx);
            for (Field f : R.layout.class.getFields()) {
                String n = f.getName();
                if (!(n.startsWith("activity_") || n.startsWith("adapter_") || n.startsWith("dialog_") || n.startsWith("fragment_") || n.startsWith("view_progress"))) continue;
                if (n.startsWith("dialog_title") || n.startsWith("activity_chooser") || n.startsWith("dialog_m3")) continue;
                try {
                    View v = inf.inflate(f.getInt(null), null, false);
                    v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
                    System.out.println("OK   " + n + " " + v.getClass().getSimpleName());
                    if (n.equals("dialog_watch_party") || n.equals("dialog_update") || n.equals("activity_cloud_login")) {
                        setAll(v);
                        int w = 720; v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
                        int h = Math.max(100, Math.min(2400, v.getMeasuredHeight()));
                        v.layout(0, 0, w, h);
                        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
                        android.graphics.Canvas c = new android.graphics.Canvas(b);
                        c.drawColor(night == 0 ? 0xFFFAFAFA : 0xFF121212);
                        v.draw(c);
                        try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/res-shot-" + n + "-" + night + ".png")) { b.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); }
                    }
                } catch (Throwable t) {
                    Throwable c = t; while (c.getCause() != null) c = c.getCause();
                    System.out.println("FAIL " + n + " " + t + " / " + c); if (n.equals("dialog_watch_party")) t.printStackTrace(System.out);
                }
            }
        }
        for (Field f : R.drawable.class.getFields()) {
            String n = f.getName();
            if (!(n.startsWith("shape_") || n.startsWith("ic_cloud_mark") || n.startsWith("ic_platform") || n.startsWith("reward_") || n.startsWith("ic_action") || n.equals("ic_watch_party_dark"))) continue;
            android.graphics.drawable.Drawable d = app.getDrawable(f.getInt(null));
            System.out.println("DRAW " + n + " " + d.getClass().getSimpleName() + " " + d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight());
        }
        for (String a : new String[]{"issue_feedback_types","select_decode","select_scale","select_size"}) {}
        System.out.println(app.getString(R.string.search_progress_running, 1, 5, 9) + " | " + app.getString(R.string.watch_invite_text, "AB12", "https://x/AB12"));
        android.view.animation.AnimationUtils.loadAnimation(app, R.anim.page_enter);
        android.view.animation.AnimationUtils.loadAnimation(app, R.anim.page_pop_exit);
    }
}
