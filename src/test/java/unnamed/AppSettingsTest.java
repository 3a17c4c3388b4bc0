/*
 * Tests AppSettings over preferences written with AppUtils. Unset keys give defaults, out-of-range
 * stored values are clamped when read, and the danmaku area and show flag are kept in step.
 */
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
        assertEquals("https://backend.example", AppSettings.getBackendUrl());
        assertEquals("https://backend.example/danmu/app", AppSettings.getDanmakuApi());
        assertEquals(20, AppSettings.getSearchThreads());
        assertEquals(1, AppSettings.getBufferSize());
        assertEquals(3.0f, AppSettings.getSpeed(), 0f);
        assertEquals(1.0f, AppSettings.getTextScale(), 0f);
        assertEquals(2, AppSettings.getEpisodeColumns());
        assertEquals(0, AppSettings.getDanmakuArea());
        assertFalse(AppSettings.isIncognito() || AppSettings.isCaptionEnabled() || AppSettings.isDanmakuLoadEnabled());
    }

    @Test
    public void storedValuesAreKeptInRange() {
        // Each value lies outside its range: 99 threads reads as 50, buffer 0 as 1, speed 9 as 5,
        // and text scale 0.1 as 0.7.
        AppUtils.putPreference(99, "search_threads");
        AppUtils.putPreference(0, "buffer");
        AppUtils.putPreference(9.0f, "speed");
        AppUtils.putPreference(0.1f, "danmaku_text_scale");
        // A blank danmaku API falls back to the default URL, while a set one is read trimmed.
        AppUtils.putPreference("  ", "danmaku_api");
        assertEquals(50, AppSettings.getSearchThreads());
        assertEquals(1, AppSettings.getBufferSize());
        assertEquals(5.0f, AppSettings.getSpeed(), 0f);
        assertEquals(0.7f, AppSettings.getTextScale(), 0f);
        assertEquals("https://backend.example/danmu/app", AppSettings.getDanmakuApi());
        AppUtils.putPreference(" http://127.0.0.1:1/danmu ", "danmaku_api");
        assertEquals("http://127.0.0.1:1/danmu", AppSettings.getDanmakuApi());
    }

    @Test
    public void danmakuAreaAndShowFollowEachOther() {
        // Showing danmaku with no area stored reads as area 2.
        AppSettings.setDanmakuShow(true);
        assertEquals(2, AppSettings.getDanmakuArea());
        // 7 is clamped to 4. Then -3 reads as 0 and turns show off, and 3 turns show back on.
        AppSettings.setDanmakuArea(7);
        assertEquals(4, AppSettings.getDanmakuArea());
        AppSettings.setDanmakuArea(-3);
        assertFalse(AppUtils.getBooleanPreference("danmaku_show", true));
        assertEquals(0, AppSettings.getDanmakuArea());
        AppSettings.setDanmakuArea(3);
        assertTrue(AppUtils.getBooleanPreference("danmaku_show", false));
        // With show off the area reads as 0, yet the stored area stays 3.
        AppSettings.setDanmakuShow(false);
        assertEquals(0, AppSettings.getDanmakuArea());
        assertEquals(3, AppUtils.getIntPreference(0, "danmaku_area"));
    }
}
