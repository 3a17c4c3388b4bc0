package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.App;

import java.util.Map;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Danmaku display: the presenter applies the player settings' text scale and area to the
 * view's settings: fixed style, lane limits per comment type from the area.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class DanmakuPresenterTest {

    @Test
    public void settingsGiveStyleAndLaneLimits() {
        AppUtils.getPreferences().edit().putBoolean("danmaku_show", true).putInt("danmaku_area", 3)
                .putFloat("danmaku_text_scale", 1.25f).commit();
        DanmakuPresenter presenter = new DanmakuPresenter(new DanmakuView(App.instance));
        DanmakuSettings settings = presenter.config;

        assertEquals(204, settings.alpha);
        assertEquals(1.2f, settings.scrollSpeed, 0f);
        assertEquals(1.0f, settings.textScale, 1e-6f);
        assertTrue(settings.displayer.pathState.strokeEnabled);
        assertEquals(3.0f, settings.displayer.pathState.strokeWidth, 0f);
        Map limits = (Map) settings.filters.filterMap.get("1018_Filter").data;
        assertEquals(6, limits.get(1));
        assertEquals(6, limits.get(6));
        assertEquals(3, limits.get(5));
        assertEquals(3, limits.get(4));

        // The smallest area keeps at least one top and one bottom lane.
        presenter.applyFilters(1);
        limits = (Map) settings.filters.filterMap.get("1018_Filter").data;
        assertEquals(2, limits.get(1));
        assertEquals(1, limits.get(5));
        assertEquals(1, limits.get(4));
    }
}
