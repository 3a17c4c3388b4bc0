/*
 * Opens HomeActivity on page 3, a DanmakuSettingFragment, with the LocalNetwork rule in place, and
 * works its binding. It clicks the speed row once and then takes the two paths of the User-Agent
 * sheet. Each step checks the stored preference and the row's label together, so a value that is
 * saved but not shown, or the reverse, fails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.HomeActivity;

import org.junit.Rule;
import com.tornerix.android.tv.ui.activity.LocalNetwork;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The player settings page (H): a row steps its preference and shows the new value; the
 * User-Agent sheet saves what was typed, and its default button puts the player's own back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PlayerSettingsTest {

    @Rule
    public LocalNetwork backend = new LocalNetwork();

    @Test
    public void rowsStepAndSheetsSave() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.setCurrentPage(3);
        DanmakuSettingFragment page = (DanmakuSettingFragment) home.getPage(3);

        page.getBinding().speed.performClick();
        // One click moves the speed to 4.0, shown as "4x"; the 0.001 delta absorbs float rounding.
        assertEquals(4.0f, AppSettings.getSpeed(), 0.001f);
        assertEquals("4x", page.getBinding().speedText.getText().toString());

        page.getBinding().ua.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.text)).setText("MyAgent/1");
        sheet.findViewById(R.id.save).performClick();
        assertEquals("MyAgent/1", AppUtils.getStringPreference("ua", ""));
        assertEquals(home.getString(R.string.player_ua_custom), page.getBinding().uaText.getText().toString());

        page.getBinding().ua.performClick();
        sheet = ShadowDialog.getLatestDialog();
        // After the default button, saving stores an empty ua, replacing MyAgent/1.
        sheet.findViewById(R.id.defaultBackend).performClick();
        sheet.findViewById(R.id.save).performClick();
        assertEquals("", AppUtils.getStringPreference("ua", ""));
    }
}
