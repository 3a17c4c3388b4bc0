/*
 * Tests of the search page, driven through the views of the SearchFragment that SearchActivity
 * hosts. They cover hot words and suggestions fetched over the shared HTTP client, the keyword
 * history kept as a JSON array under "keyword", opening a result into VideoActivity, and the
 * poster/list toggle. Each test instance builds its own LocalBackend in a field initialiser and
 * stops it after the test. routeToBackend sends every request of the shared client there.
 * Asynchronous loads are awaited with waitFor, which polls while idling the main looper.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.Word;
import com.tornerix.android.tv.ui.activity.SearchActivity;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The search page: hot words and suggestions, the keyword history, opening a result and the
 * poster/list switch, through the screen's own buttons.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class SearchPageTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * JUnit creates a new instance for each test method, so every test gets a backend of its own.
     */
    private final LocalBackend backend = startBackend();

    private static LocalBackend startBackend() {
        try {
            return new LocalBackend();
        } catch (Exception e) {
            // A field initialiser cannot throw checked exceptions, so a backend that fails to
            // start becomes an unchecked error and fails the test at construction.
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Every request of the shared client (the word sites too) goes to the local backend. */
    private void routeToBackend() throws Exception {
        HttpUrl local = HttpUrl.get(backend.url());
        // The private "client" field of the object DefaultHolder.get() returns is replaced by
        // reflection, so code that already holds that holder uses the new client too.
        Field client = DefaultHolder.class.getDeclaredField("client");
        client.setAccessible(true);
        client.set(DefaultHolder.get(), new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build())).build());
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The wait lasts up to 800 × 25 ms ≈ 20 s of real time and idles the main looper on each
        // pass. The final assert fails the test if the condition never held.
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static SearchFragment open(String keyword) {
        // The keyword travels as the "keyword" extra. setup() brings the activity to resumed
        // before the fragment is looked up in fragmentContainer.
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("keyword", keyword)).setup().get();
        return (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String firstWord(SearchFragment search) {
        // Returns "" for an empty list so that waiting callers simply keep polling. Hot words and
        // suggestions are both read as Word.Data here.
        return search.wordAdapter.items.isEmpty() ? "" : ((Word.Data) search.wordAdapter.items.get(0)).getTitle();
    }

    @Test
    public void hotWordsThenSuggestionsFollowTheFieldAndTheLayoutSwitches() throws Exception {
        routeToBackend();
        // /v1/rank serves the hot words, and the "/" reply serves the suggestion request that is
        // awaited further down.
        backend.reply("/v1/rank", 200, "{\"data\":[{\"title\":\"Hot one\"}]}");
        backend.reply("/", 200, "{\"data\":[{\"name\":\"cat film\"}]}");
        SearchFragment search = open("");
        // An empty keyword opens the page on hot words.
        waitFor(() -> "Hot one".equals(firstWord(search)));
        // Hot words are also persisted under "hot".
        assertTrue(AppUtils.getStringPreference("hot", "").contains("Hot one"));
        // Only the first Referer value of the recorded rank request is compared.
        assertEquals("https://www.360kan.com/rank/general", backend.await("/v1/rank").headers.get("Referer").get(0));

        // Typing into the field, without pressing search, replaces the hot words with suggestions
        // for the text.
        search.binding.keyword.setText("cat");
        waitFor(() -> "cat film".equals(firstWord(search)));
        assertEquals("GET", backend.await("/").method);

        // The display button toggles poster mode. The first click stores true under
        // "search_poster" and hides collectBar, and the second click shows collectBar again.
        search.binding.display.performClick();
        assertTrue(AppUtils.getBooleanPreference("search_poster", false));
        assertEquals(View.GONE, search.binding.collectBar.getVisibility());
        search.binding.display.performClick();
        assertEquals(View.VISIBLE, search.binding.collectBar.getVisibility());
    }

    @Test
    public void aSearchIsRememberedItsResultOpensTheDetailAndClearEmptiesTheHistory() throws Exception {
        routeToBackend();
        File spider = folder.newFile("found.js");
        // The spider's search returns one item whose vod_id is '7' and whose name is the keyword
        // plus " one". The source has a single type-3 site whose api is the spider file.
        Files.write(spider.toPath(), "export default { search(key, quick) { return {list: [{vod_id: '7', vod_name: key + ' one'}]}; } };\n".getBytes(StandardCharsets.UTF_8));
        File source = folder.newFile("source.json");
        Files.write(source.toPath(), ("{\"sites\":[{\"key\":\"sfound\",\"name\":\"Found\",\"type\":3,\"api\":\"file:/" + spider.getAbsolutePath() + "\"}]}").getBytes(StandardCharsets.UTF_8));
        // A one-element array lets the anonymous callback set a flag that the waitFor lambda can
        // read, because lambdas may only capture effectively final locals.
        boolean[] loaded = new boolean[1];
        VodState.load(Config.find("file:/" + source.getAbsolutePath(), 0), new BackupTaskBase(2) {
            @Override
            public void onSuccess() {
                loaded[0] = true;
            }
        });
        // The page is opened only after the source has finished loading, so the search has a site
        // to query.
        waitFor(() -> loaded[0]);

        SearchFragment search = open("");
        search.binding.keyword.setText("cat");
        // The search button records the keyword in the history, so one search of "cat" stores
        // ["cat"].
        search.binding.searchBtn.performClick();
        assertEquals("[\"cat\"]", AppUtils.getStringPreference("keyword", ""));
        waitFor(() -> search.resultAdapter.getItemCount() == 1);

        // Without an explicit measure and layout the RecyclerView creates no holders, and
        // findViewHolderForAdapterPosition would return null. A 1080×1920 size is enough for the
        // single row.
        search.binding.recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        search.binding.recycler.layout(0, 0, 1080, 1920);
        search.binding.recycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity removes the intent it returns, so it is read once and then
        // checked for the site key "sfound" and the item id "7".
        Intent started = shadowOf(search.requireActivity()).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sfound", started.getStringExtra("key"));
        assertEquals("7", started.getStringExtra("id"));

        // Clear empties the stored history to "[]" as well as the history list on screen.
        search.binding.historyClear.performClick();
        assertEquals("[]", AppUtils.getStringPreference("keyword", ""));
        assertEquals(0, search.historyAdapter.items.size());
    }
}
