/*
 * Tests of a search across every site of a source. searched writes a source file from the given
 * site JSON, loads it into VodState, and opens SearchActivity with a keyword. It then waits until
 * the fragment's progress exists and has stopped, which marks the end of the search. Each test
 * builds its sites from small JavaScript spiders in a temporary folder; a spider either returns a
 * fixed list, throws, or pages on its pg argument. The tests then read allResults, collectAdapter
 * and resultAdapter, or lay out the side site list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Collect;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.SearchActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Rule;
import com.tornerix.android.tv.ui.activity.LocalNetwork;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search of every site: a keyword given to the search screen is searched on each site of
 * the source at once; a site that answers fills its tab and the results, a site that fails is
 * marked failed, and the search ends. A site's tab asks its spider for the next page; in poster
 * mode the side list shows the sites.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class SearchScreenTest {

    @Rule
    public LocalNetwork backend = new LocalNetwork();

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Returns the address in the "file:/" + absolute path form that both the source and each
     * site's api use here.
     */
    private String file(String name, String text) throws Exception {
        File file = folder.newFile(name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return "file:/" + file.getAbsolutePath();
    }

    /**
     * Polls for up to 800 × 25 ms ≈ 20 s, idling the main looper each time so results posted from
     * worker threads get applied.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Loads a source of these sites, then searches keyword on the search screen till it ends. */
    private SearchFragment searched(String keyword, String sites) throws Exception {
        // TemporaryFolder.newFile fails if the file already exists, so searched can be called only
        // once per test.
        String source = file("source.json", "{\"sites\":[" + sites + "]}");
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read.
        boolean[] loaded = new boolean[1];
        VodState.load(Config.find(source, 0), new BackupTaskBase(2) {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }
        });
        waitFor(() -> loaded[0]);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class,
                new android.content.Intent().putExtra("keyword", keyword)).setup().get();
        SearchFragment search = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(com.fengshao.android.inbox.R.id.fragmentContainer);
        // progress stays null until the search starts. Waiting for it to exist and then stop means
        // every site has either answered or failed.
        waitFor(() -> search.progress != null && !search.progress.isRunning());
        return search;
    }

    @Test
    public void everySiteIsSearched() throws Exception {
        String found = file("found.js", "export default { search(key, quick) { return {list: [{vod_id: '1', vod_name: key + ' one'}]}; } };\n");
        // This spider throws on every search, which stands for a site that fails.
        String broken = file("broken.js", "export default { search(key, quick) { throw new Error('down'); } };\n");
        SearchFragment search = searched("cat", "{\"key\":\"sfound\",\"name\":\"Found\",\"type\":3,\"api\":\"" + found
                + "\"},{\"key\":\"sbroken\",\"name\":\"Broken\",\"type\":3,\"api\":\"" + broken + "\"}");

        // Only the working site contributes, so a single result named "cat one" comes back.
        assertEquals(1, search.allResults.size());
        assertEquals("cat one", search.allResults.get(0).getName());
        // Entries whose key matches neither site are passed over unchecked. The failing site must
        // be marked failed, and the working site holds its one item.
        for (Object item : search.collectAdapter.items) {
            Collect collect = (Collect) item;
            if ("sbroken".equals(collect.getSite().getKey())) assertTrue(collect.isFailed());
            if ("sfound".equals(collect.getSite().getKey())) assertEquals(1, collect.getList().size());
        }
        assertEquals(1, search.resultAdapter.getItemCount());
    }

    @Test
    public void aSitesNextPageComesFromItsSpider() throws Exception {
        // When pg is absent the spider uses '1', so the first search gives "cat 1" and a request
        // for page "2" gives "cat 2".
        String paged = file("paged.js", "export default { search(key, quick, pg) { return {list: [{vod_id: pg || '1', vod_name: key + ' ' + (pg || '1')}]}; } };\n");
        SearchFragment search = searched("cat", "{\"key\":\"spaged\",\"name\":\"Paged\",\"type\":3,\"api\":\"" + paged + "\"}");
        // Index 1 is the entry whose list the following wait treats as the Paged site's own tab.
        search.selectCollect(1);
        // The next page is expected to be appended to the selected tab, growing its list from 1 to
        // 2 with "cat 2" last.
        search.onLoadMore("2");
        waitFor(() -> search.collectAdapter.getSelected().getList().size() == 2);
        assertEquals("cat 2", search.collectAdapter.getSelected().getList().get(1).getName());
    }

    @Test
    public void thePosterModeSiteListShowsTheSites() throws Exception {
        // Poster mode is set before the screen is built so that the search page opens in it.
        AppUtils.putPreference(true, "search_poster");
        String found = file("found.js", "export default { search(key, quick) { return {list: [{vod_id: '1', vod_name: key}]}; } };\n");
        SearchFragment search = searched("cat", "{\"key\":\"sfound\",\"name\":\"Found\",\"type\":3,\"api\":\"" + found + "\"}");
        // The preference is set back once the screen exists. The checks below use the screen that
        // was already built.
        AppUtils.putPreference(false, "search_poster");
        RecyclerView sites = search.binding.siteNav;
        // The list is measured and laid out at 300×1000 so that it creates its child rows.
        sites.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        sites.layout(0, 0, 300, 1000);
        assertEquals(View.VISIBLE, sites.getVisibility());
        // With one site the list shows two rows.
        assertEquals(2, sites.getChildCount());
    }
}
