package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings the screens read: their defaults, their ranges, and danmaku area vs. show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppSettingsTest {

    @Test
    public void unsetSettingsGiveTheirDefaults() {
        assertEquals("https://backend.example", AppUtils2.getBackendUrl());
        assertEquals("https://backend.example/danmu/app", AppUtils2.getDanmakuApi());
        assertEquals(20, AppUtils2.getSearchThreads());
        assertEquals(1, AppUtils2.getBufferSize());
        assertEquals(3.0f, AppUtils2.getSpeed(), 0f);
        assertEquals(1.0f, AppUtils2.getTextScale(), 0f);
        assertEquals(2, AppUtils2.getEpisodeColumns());
        assertEquals(0, AppUtils2.getDanmakuArea());
        assertFalse(AppUtils2.isIncognito() || AppUtils2.isCaptionEnabled() || AppUtils2.isDanmakuLoadEnabled());
    }

    @Test
    public void storedValuesAreKeptInRange() {
        AppUtils.putPreference(99, "search_threads");
        AppUtils.putPreference(0, "buffer");
        AppUtils.putPreference(9.0f, "speed");
        AppUtils.putPreference(0.1f, "danmaku_text_scale");
        AppUtils.putPreference("  ", "danmaku_api");
        assertEquals(50, AppUtils2.getSearchThreads());
        assertEquals(1, AppUtils2.getBufferSize());
        assertEquals(5.0f, AppUtils2.getSpeed(), 0f);
        assertEquals(0.7f, AppUtils2.getTextScale(), 0f);
        assertEquals("https://backend.example/danmu/app", AppUtils2.getDanmakuApi());
        AppUtils.putPreference(" http://127.0.0.1:1/danmu ", "danmaku_api");
        assertEquals("http://127.0.0.1:1/danmu", AppUtils2.getDanmakuApi());
    }

    @Test
    public void danmakuAreaAndShowFollowEachOther() {
        AppUtils2.setDanmakuShow(true);
        assertEquals(2, AppUtils2.getDanmakuArea());
        AppUtils2.setDanmakuArea(7);
        assertEquals(4, AppUtils2.getDanmakuArea());
        AppUtils2.setDanmakuArea(-3);
        assertFalse(AppUtils.getBooleanPreference("danmaku_show", true));
        assertEquals(0, AppUtils2.getDanmakuArea());
        AppUtils2.setDanmakuArea(3);
        assertTrue(AppUtils.getBooleanPreference("danmaku_show", false));
        AppUtils2.setDanmakuShow(false);
        assertEquals(0, AppUtils2.getDanmakuArea());
        assertEquals(3, AppUtils.getIntPreference(0, "danmaku_area"));
    }
}
