/*
 * Checks how the beans read JSON by parsing literal strings and asserting on what the getters
 * return. The strings cover the selected play address, header maps, danmaku lists, filter
 * activation, episode splitting and the defaults a site or parser takes from its source. Each test
 * builds its objects from scratch, so the tests need no shared state. The runner uses a plain
 * Application, so Android classes work without the app's own startup.
 */
package com.tornerix.android.tv.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** How the JSON of sites, spiders and parsers is read. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class BeanParsingTest {

    @Test
    public void resultReadsPlayAddressesHeaderAndDanmaku() throws Exception {
        // A single object: "parse":1 must make needParse true, while "jx":0 keeps shouldUseParse
        // false, and a lone danmaku string becomes a one-element list.
        Result single = Result.fromObject(new JSONObject("{\"url\":\"http://v/1.m3u8\",\"parse\":1,\"jx\":0,\"header\":{\"Referer\":\"http://r\"},\"danmaku\":\"http://d/1.xml\"}"));
        assertEquals("http://v/1.m3u8", single.getRealUrl());
        assertTrue(single.needParse());
        assertFalse(single.shouldUseParse());
        assertEquals("http://r", single.getHeader().get("Referer"));
        assertEquals("http://d/1.xml", single.getDanmaku().get(0).getUrl());

        // The url array alternates name and address, so four strings make two qualities, and the
        // first one is selected. The danmaku entry that is an empty string is dropped, which
        // leaves one.
        Result qualities = Result.objectFrom("{\"url\":[\"HD\",\"http://v/hd\",\"SD\",\"http://v/sd\"],\"jx\":1,\"danmaku\":[{\"name\":\"A\",\"url\":\"http://d/a\"},\"\"]}");
        assertEquals(2, qualities.getUrl().getValues().size());
        assertEquals("http://v/hd", qualities.getRealUrl());
        // Selecting index 1 must also move getRealUrl to the SD address.
        qualities.getUrl().set(1);
        assertEquals("SD", qualities.getUrl().getName(1));
        assertEquals("http://v/sd", qualities.getRealUrl());
        assertTrue(qualities.shouldUseParse());
        assertEquals(1, qualities.getDanmaku().size());
        // toString must write the qualities back in a form that parses to the same two entries.
        assertEquals(2, Result.objectFrom(qualities.toString()).getUrl().getValues().size());

        // Text that is not JSON and a null object must both give empty fields, not an exception.
        assertTrue(Result.objectFrom("<html>").getUrl().isEmpty());
        assertTrue(Result.fromObject(null).getList().isEmpty());
        // A plain string from setUrl becomes the only address, and putHeader adds to the header
        // map that getHeader returns.
        Result built = new Result();
        built.setUrl("http://x");
        built.putHeader("Cookie", "c=1");
        assertEquals("c=1", built.getHeader().get("Cookie"));
        assertEquals("http://x", built.getRealUrl());
    }

    @Test
    public void categoriesTakeTheirFilters() {
        // Filters are keyed by type_id: only "1" has an entry, so Film gets the year filter and
        // Show gets none.
        Result result = Result.objectFrom("{\"class\":[{\"type_id\":\"1\",\"type_name\":\"Film\"},{\"type_id\":\"2\",\"type_name\":\"Show\",\"type_flag\":\"1\"}],"
                + "\"filters\":{\"1\":[{\"key\":\"year\",\"name\":\"Year\",\"init\":\"2024\",\"value\":[{\"n\":\"2024\",\"v\":\"2024\"},{\"n\":\"2023\",\"v\":\"2023\"}]}]}}");
        Class film = result.getTypes().get(0);
        Filter year = film.getFilters().get(0);
        // setActivated returns the value it activated and marks only the matching entry, here
        // "2024" but not "2023".
        assertEquals("2024", year.setActivated(year.getInit()));
        assertTrue(year.getValue().get(0).isActivated());
        assertFalse(year.getValue().get(1).isActivated());
        assertTrue(result.getTypes().get(1).getFilters().isEmpty());
        // A type_flag of "1" makes a category a folder, and a missing flag does not.
        assertTrue(result.getTypes().get(1).isFolder());
        assertFalse(film.isFolder());
    }

    @Test
    public void titleLinesAndEpisodesComeFromPlayFields() {
        // Three line names meet three "$$$" groups, but the middle group is blank and gives no
        // line, so two flags remain. The name " N " must come back trimmed.
        Vod vod = Result.objectFrom("{\"list\":[{\"vod_id\":\"9\",\"vod_name\":\" N \",\"vod_play_from\":\"L1$$$L2$$$L3\","
                + "\"vod_play_url\":\"E1$http://a/1#E2$http://a/2$$$ $$$http://c/1\"}]}").getVod();
        List<Flag> flags = vod.getFlags();
        assertEquals("N", vod.getName());
        assertEquals(2, flags.size());
        assertEquals("L1", flags.get(0).getFlag());
        assertEquals("E2", flags.get(0).getEpisodes().get(1).getName());
        // An entry with no "$" has no name part, so the address itself becomes the episode name.
        assertEquals("http://c/1", flags.get(1).getEpisodes().get(0).getName());
        // find matches an episode by its address and returns null when none matches.
        assertEquals("E2", flags.get(0).find("http://a/2").getName());
        assertNull(flags.get(0).find("http://none"));
        assertEquals(flags, vod.getFlags());

        Flag line = flags.get(0);
        // E2 is already on the line and E3 is new. With the flag true, the result holds three
        // episodes with E3 first, so the duplicate is not added twice.
        line.mergeEpisodes(Arrays.asList(new Episode("E2", "http://a/2"), new Episode("E3", "http://a/3")), true);
        assertEquals("E3", line.getEpisodes().get(0).getName());
        assertEquals(3, line.getEpisodes().size());

        // Without vod_play_from, lines are named by their 1-based position, so the second is "2".
        Vod noLines = Result.objectFrom("{\"list\":[{\"vod_play_url\":\"x$http://1$$$y$http://2\"}]}").getVod();
        assertEquals("2", noLines.getFlags().get(1).getFlag());
    }

    @Test
    public void sitesAndParsersTakeTheSourceDefaults() {
        // A site with no jar of its own takes the source's jar. An ext object is kept as its JSON
        // text, and "searchable":0 reads as false.
        Site site = Site.objectFrom(JsonParser.parseString("{\"key\":\"k\",\"api\":\"csp_K\",\"ext\":{\"a\":1},\"searchable\":0}"), "spider.jar");
        assertEquals("spider.jar", site.getJar());
        assertEquals("{\"a\":1}", site.getExt());
        assertFalse(site.isSearchable());
        assertEquals("own.jar", Site.objectFrom(JsonParser.parseString("{\"key\":\"k\",\"jar\":\"own.jar\",\"ext\":\"e\"}"), "spider.jar").getJar());

        // The parser's header and flag list are read from inside its ext object.
        Parse parse = new Gson().fromJson("{\"name\":\"P\",\"type\":1,\"url\":\"http://p?u=\",\"ext\":{\"flag\":[\"qq\"],\"header\":{\"User-Agent\":\"UA\"}}}", Parse.class);
        assertEquals("UA", parse.getHeader().get("User-Agent"));
        parse.setHeader(Collections.singletonMap("Referer", "r"));
        assertEquals("r", parse.getHeader().get("Referer"));
        assertEquals(Collections.singletonList("qq"), parse.getFlags());
        assertTrue(new Parse().isEmpty());
        // An empty instance is empty, but one made by Parse.get(4, "") must not be.
        assertFalse(Parse.get(4, "").isEmpty());
        // extUrl joins the url and the ext JSON with "||".
        assertEquals("http://p?u=||{\"flag\":[\"qq\"],\"header\":{\"User-Agent\":\"UA\"}}", parse.extUrl());
    }
}
