/*
 * Loads live sources through LiveState and checks the resulting home Live, its groups and its
 * channels. Source files are written into a JUnit temporary folder and passed in as file: URLs
 * through Config.find. The load helper calls LiveState.load with a callback that sets a flag. It
 * then waits for an empty task on VodState's executor and idles the main looper before reading
 * that flag. The last test calls parsePlaylist directly on a string, with no loading at all.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Channel;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Group;
import com.tornerix.android.tv.bean.Live;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** Loading a live source: a playlist file, a "lives" list, and the playlist formats. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class LiveStateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes the text as UTF-8 into a new file in the temporary folder, which JUnit removes after
     * each test; newFile fails if that name is already used in the folder.
     */
    private File write(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static boolean load(Config config) throws Exception {
        // A one-element array lets the anonymous callback report back, since an inner class can
        // only capture effectively final locals.
        boolean[] success = {false};
        LiveState.load(config, new BackupTaskBase(2) {
            @Override
            public void onSuccess() {
                success[0] = true;
            }
        });
        // Without these two waits the flag would be read before the load could report back, and
        // the helper would return false.
        VodState.executor.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return success[0];
    }

    @Test
    public void m3uFileBecomesTheHomeLive() throws Exception {
        // Two entries named One in group News become one channel with two URLs, taking tvg-id and
        // tvg-logo from the first entry; Two goes to group Film. Numbering runs across groups, so
        // One is 001 and Two is 002.
        File file = write("tv.m3u", "#EXTM3U\n#EXTINF:-1 tvg-id=\"c1\" tvg-logo=\"http://l/1.png\" group-title=\"News\",One\nhttp://s/1a\n"
                + "#EXTINF:-1 group-title=\"News\",One\nhttp://s/1b\n#EXTINF:-1 group-title=\"Film\",Two\nhttp://s/2\n");
        assertTrue(load(Config.find("file:/" + file.getAbsolutePath(), 1)));
        Live home = LiveState.instance.getHome();
        List<Group> groups = home.getGroups();
        assertEquals(2, groups.size());
        Channel one = groups.get(0).getChannel().get(0);
        assertEquals("News", groups.get(0).getName());
        assertEquals(2, one.getUrls().size());
        assertEquals("c1", one.getTvgId());
        assertEquals("http://l/1.png", one.getLogo());
        assertEquals("001", one.getNumber());
        assertEquals("002", groups.get(1).getChannel().get(0).getNumber());
    }

    @Test
    public void livesListKeepsTheSavedChoices() throws Exception {
        // A saved Live named Sports carries the keep and boot choices; the assertions expect both
        // on the Sports entry of the lives list, whose URL comes from the file.
        Live saved = new Live("Sports", "");
        saved.setKeep("Ch 5");
        saved.setBoot(true);
        saved.save();
        File file = write("lives.json", "{\"lives\":[{\"name\":\"News\",\"url\":\"http://n/list.txt\"},{\"name\":\"Sports\",\"url\":\"http://s/list.m3u\"}]}");
        Config config = Config.find("file:/" + file.getAbsolutePath(), 1);
        // Setting the home to Sports and saving the config makes the second list entry, rather
        // than the first, the home.
        config.setHome("Sports");
        config.save();

        assertTrue(load(config));
        Live home = LiveState.instance.getHome();
        assertEquals("Sports", home.getName());
        assertEquals("http://s/list.m3u", home.getUrl());
        assertEquals("Ch 5", home.getKeep());
        assertTrue(home.isBoot());
        assertEquals(2, LiveState.instance.getLives().size());
    }

    @Test
    public void textPlaylistGroupsByGenreLines() {
        Live live = new Live("T", "");
        LiveState.parsePlaylist(live, "Ungrouped,http://u/0\nNews,#genre#\nOne,http://a/1#http://a/2\nbad line\nMovies,#genre#\nTwo,http://b/1\nEmpty,#genre#\n");

        List<Group> groups = live.getGroups();
        assertEquals(3, groups.size());
        assertEquals("", groups.get(0).getName());
        assertEquals(2, groups.get(1).getChannel().get(0).getUrls().size());
        assertEquals("Movies", groups.get(2).getName());
        assertEquals("003", groups.get(2).getChannel().get(0).getNumber());
    }
}
