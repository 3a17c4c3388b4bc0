/*
 * Tests of VodState.load reading sources from file: addresses. The cases are a full source with
 * sites, parses, DoH and a home site; a depot listing several sources; and the fallbacks when the
 * file is gone, was never saved, or is not JSON. The load helper starts a load with an Outcome and
 * waits for an empty task queued after it on VodState.executor. It then idles the main looper so
 * that posted callbacks reach the Outcome, which records onStart, onSuccess and onError for the
 * assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Loading a VOD source from a file address into the holder. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class VodStateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Records which callbacks ran and the last error message, so a test can check them after load
     * returns.
     */
    static final class Outcome extends BackupTaskBase {
        boolean started, success;
        String error;

        Outcome() {
            super(2);
        }

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onError(String message) {
            error = message;
        }
    }

    private File write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static Outcome load(Config config) throws Exception {
        Outcome outcome = new Outcome();
        VodState.load(config, outcome);
        // Blocks until an empty task queued after the load has run on VodState.executor, so the
        // load's queued work is expected to have run too.
        VodState.executor.submit(() -> { }).get();
        // The callbacks are expected to arrive on the main looper, which is idled so they reach
        // the Outcome before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void fileSourceFillsSitesParsersAndHome() throws Exception {
        // The source defines a global spider jar, two sites plus a third entry that repeats key
        // "a", a JSON parser flagged for "qq", a web parser, and one DoH server.
        String text = "{\"spider\":\"./main.jar\",\"sites\":[{\"key\":\"a\",\"name\":\"A\",\"type\":3,\"api\":\"csp_A\"},"
                + "{\"key\":\"b\",\"name\":\"B\",\"type\":1,\"api\":\"http://b/api\",\"jar\":\"own.jar\"},{\"key\":\"a\",\"name\":\"again\"}],"
                + "\"parses\":[{\"name\":\"json\",\"type\":1,\"url\":\"http://p/?url=\",\"ext\":{\"flag\":[\"qq\"]}},{\"name\":\"web\",\"type\":0,\"url\":\"http://w/?url=\"}],"
                + "\"doh\":[{\"name\":\"D\",\"url\":\"https://d/dns-query\"}]}";
        File file = write("vod.json", text);
        Config config = Config.find("file:/" + file.getAbsolutePath(), 0);
        // The home site is saved on the config before loading, so the load picks "b" as home
        // instead of the first site.
        config.setHome("b");
        config.save();
        Outcome outcome = load(config);

        assertTrue(outcome.started && outcome.success);
        VodState state = VodState.instance;
        // The repeated key "a" is dropped, which leaves 2 sites. Site a takes the global jar,
        // while b keeps its own.
        assertEquals(2, state.getSites().size());
        assertEquals("./main.jar", state.getSite("a").getJar());
        assertEquals("own.jar", state.getSite("b").getJar());
        assertEquals("b", state.getHome().getKey());
        // Type-1 parsers are kept only for matching flags, so "qq" finds one and "other" finds
        // none. The type-0 parser has no flags and matches "other".
        assertEquals("json", state.parse.getName());
        assertEquals(1, state.filterParses(1, "qq").size());
        assertTrue(state.filterParses(1, "other").isEmpty());
        assertEquals(1, state.filterParses(0, "other").size());
        // A "System" entry is put ahead of the source's DoH list, giving 1 + 1 = 2.
        assertEquals("System", state.getDohList().get(0).getName());
        assertEquals(2, state.getDohList().size());
        Config saved = Config.find(config.getUrl(), 0);
        // The raw source text and a nonzero load time are saved on the config row, and its id
        // becomes the current cid.
        assertEquals(text, saved.getJson());
        assertTrue(saved.getTime() > 0);
        assertEquals(saved.getId(), VodState.getCid());
    }

    @Test
    public void depotSavesItsSourcesAndLoadsTheFirst() throws Exception {
        // The depot lists two sources. Only the first is loaded, while the second is still saved
        // as a config named "Two".
        File first = write("first.json", "{\"sites\":[{\"key\":\"x\",\"name\":\"X\"}]}");
        File second = write("second.json", "{\"sites\":[]}");
        File depot = write("depot.json", "{\"urls\":[{\"name\":\"One\",\"url\":\"file:/" + first.getAbsolutePath() + "\"},"
                + "{\"name\":\"Two\",\"url\":\"file:/" + second.getAbsolutePath() + "\"}]}");
        Outcome outcome = load(Config.find("file:/" + depot.getAbsolutePath(), 0));

        assertTrue(outcome.success);
        assertEquals("x", VodState.instance.getSites().get(0).getKey());
        assertEquals("file:/" + first.getAbsolutePath(), VodState.getSourceUrl());
        assertEquals("Two", Config.find("file:/" + second.getAbsolutePath(), 0).getName());
    }

    @Test
    public void unreadableSourceFallsBackToSavedTextElseFails() throws Exception {
        File file = write("gone.json", "{\"sites\":[{\"key\":\"s\"}]}");
        Config config = Config.find("file:/" + file.getAbsolutePath(), 0);
        // A successful first load saves the text, so after the file is deleted the second load
        // still succeeds from that saved copy.
        assertTrue(load(config).success);
        assertTrue(file.delete());

        assertTrue(load(config).success);
        assertEquals("s", VodState.instance.getSites().get(0).getKey());

        // Config.create gives a config that has never been saved, so a missing file has no stored
        // text to fall back on. The load fails and leaves no sites.
        Outcome outcome = load(Config.create(0).url("file:/" + new File(folder.getRoot(), "none.json").getAbsolutePath()));
        assertFalse(outcome.success);
        assertNotNull(outcome.error);
        assertTrue(VodState.instance.getSites().isEmpty());

        // Text that is not JSON reports an error.
        Outcome notJson = load(Config.find("file:/" + write("text.txt", "hello").getAbsolutePath(), 0));
        assertNotNull(notJson.error);
    }
}
