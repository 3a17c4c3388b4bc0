package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tornerix.android.tv.bean.DanmakuMatchContext;
import com.tornerix.android.tv.bean.DanmakuSearchItem;

import fi.iki.elonen.NanoHTTPD;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Danmaku: the episode search of the danmaku API on 127.0.0.1, matched to an episode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DanmakuMatcherTest {
    NanoHTTPD api;

    @Before
    public void start() throws Exception {
        api = new NanoHTTPD("127.0.0.1", 0) {
            @Override
            public Response serve(IHTTPSession session) {
                String anime = session.getParms().get("anime");
                // "Blue Sky Returns" (2019) comes before "Blue Sky" (2020), each with EP 1 and EP
                // 2, so a correct match must weigh the title and year rather than take the first
                // hit.
                String body = !session.getUri().equals("/danmu/api/v2/search/episodes") ? "{\"success\":false,\"errorMessage\":\"no\"}"
                        : anime.equals("Blue Sky") ? "{\"success\":true,\"animes\":["
                        + "{\"animeId\":1,\"animeTitle\":\"Blue Sky Returns\",\"startDate\":\"2019-04-01\",\"episodes\":[{\"episodeId\":11,\"episodeTitle\":\"EP 1\"},{\"episodeId\":12,\"episodeTitle\":\"EP 2\"}]},"
                        + "{\"animeId\":2,\"animeTitle\":\"Blue Sky\",\"startDate\":\"2020-01-01\",\"episodes\":[{\"episodeId\":21,\"episodeTitle\":\"EP 1\"},{\"episodeId\":22,\"episodeTitle\":\"EP 2\"}]}]}"
                        : "{\"success\":true,\"animes\":[{\"animeId\":3,\"animeTitle\":\"Other\",\"episodes\":[{\"episodeId\":31,\"episodeTitle\":\"EP 1\"}]}]}";
                return newFixedLengthResponse(Response.Status.OK, "application/json", body);
            }
        };
        // Port 0 lets the system pick a free port, read back with getListeningPort; 5000 is the
        // socket read timeout in ms, and true runs the server as a daemon.
        api.start(5000, true);
        // Gives AppContextProvider the test Application before any preference is written.
        AppContextProvider.instance.contextRef = new WeakReference<>(RuntimeEnvironment.getApplication());
        // The base ends in /danmu/, and the expected comment URL below shows api/v2/... being
        // appended to it.
        AppUtils.getPreferences().edit().putString("danmaku_api", "http://127.0.0.1:" + api.getListeningPort() + "/danmu/").commit();
    }

    @After
    public void stop() {
        api.stop();
    }

    @Test
    public void theSameTitleYearAndEpisodeIsMatchedWithItsCommentAddress() throws Exception {
        // The title carries a year and a tag; the episode is EP 2 with index 2. The expected match
        // is anime 2 (exact title, year 2020) and its second episode, 22, not episode 12 of "Blue
        // Sky Returns".
        DanmakuSearchItem item = DanmakuMatcher.match(new DanmakuMatchContext("Blue Sky (2020) [HD]", "", "EP 2", 2, "site@@@1", "ep2.m3u8"));
        assertEquals("22", item.getCommentId());
        assertEquals("Blue Sky", item.getTitle());
        // The comment address is the danmaku_api base plus api/v2/comment/<episodeId>?format=xml.
        assertEquals("http://127.0.0.1:" + api.getListeningPort() + "/danmu/api/v2/comment/22?format=xml", item.getDanmakuUrl());
    }

    @Test
    public void anotherTitleIsNoMatchButStillTheBestSearchHit() throws Exception {
        DanmakuMatchContext context = new DanmakuMatchContext("Green Sea", "", "EP 1", 1, "site@@@2", "ep1.m3u8");
        try {
            // "Green Sea" only gets the "Other" hit, whose title does not match, so match throws
            // code 3.
            DanmakuMatcher.match(context);
            fail();
        } catch (DanmakuMatchException e) {
            assertEquals(3, e.code);
        }
        // search still returns the best hit, episode 31, where match refused it.
        assertEquals("31", DanmakuMatcher.search(context).getCommentId());
        List<DanmakuSearchItem> all = DanmakuMatcher.list("Blue Sky");
        // list returns every episode of every anime, 2 + 2 = 4; the last is Blue Sky's EP 2 with
        // episode index 2.
        assertEquals(4, all.size());
        assertEquals(2, all.get(3).getEpisodeIndex());
    }

    @Test
    public void aRefusedSearchOrABadAddressIsReportedByCode() {
        // This base lacks /danmu/, so the server answers success:false, which is reported as code
        // 2.
        AppUtils.getPreferences().edit().putString("danmaku_api", "http://127.0.0.1:" + api.getListeningPort() + "/elsewhere").commit();
        try {
            DanmakuMatcher.list("Blue Sky");
            fail();
        } catch (DanmakuMatchException e) {
            assertEquals(2, e.code);
        }
        // A base that cannot be parsed as an address is reported as code 4.
        AppUtils.getPreferences().edit().putString("danmaku_api", "not an address").commit();
        try {
            DanmakuMatcher.list("Blue Sky");
            fail();
        } catch (DanmakuMatchException e) {
            assertEquals(4, e.code);
        }
    }

    @Test
    public void commentXmlKeepsScrollingTopAndBottomCommentsOnly() throws Exception {
        // Each p attribute holds a time in seconds, a type, a size and a decimal colour. Types 1,
        // 5 and 4 are kept; type 7 and the malformed p="bad" entry are dropped, which leaves 3
        // entries in document order.
        String xml = "<?xml version=\"1.0\"?><i><d p=\"1.5,1,25,16777215\">a</d><d p=\"2,5,25,255\">top</d>"
                + "<d p=\"3,7,25,0\">special</d><d p=\"bad\">x</d><d p=\"4,4,18,65280\">bottom</d></i>";
        List<CacheEntry> entries = DanmakuLoadTask.parse(xml.getBytes(StandardCharsets.UTF_8));
        assertEquals(3, entries.size());
        // The time of 1.5 s is stored as 1500 ms.
        assertEquals(1500, entries.get(0).time);
        assertEquals(1, entries.get(0).type);
        assertEquals(5, entries.get(1).type);
        // The decimal colour 255 is 0x0000FF, stored with full alpha as 0xFF0000FF.
        assertEquals(0xFF0000FF, entries.get(1).textColor);
        // The bottom comment has type 4 at 4 s, stored as 4000 ms.
        assertTrue(entries.get(2).type == 4 && entries.get(2).time == 4000);
    }
}
