/*
 * Tests of account sync run by SyncUtils against a LocalBackend. Each test starts with a fresh
 * database, the backend's address under "backend_url" and a token under "account_token". sync
 * downloads /api/app/sync/ and merges the server's configs and histories with the local rows by
 * their time fields. It then POSTs the merged result and stores the server's version and the time
 * of the last sync. The second test saves a Keep and checks that an upload follows once 2.5 s of
 * main-looper time have passed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.bean.History;
import com.tornerix.android.tv.bean.Keep;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * Account sync: the server's copy is merged in where it is newer, then the result is uploaded;
 * a later change is uploaded once saving has paused for 2.5 s.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class SyncMergeTest {
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        FreshState.database();
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
        AppUtils.putPreference("tok", "account_token");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theNewerCopyWinsAndTheMergeIsUploaded() throws Exception {
        // The local source is named "Local" with time 500. Its two histories are linked to it
        // through cid and have createTime 200 and 900.
        Config source = Config.find("http://x/vod.json", 0);
        source.setName("Local");
        source.setTime(500);
        source.save();
        History.objectFrom("{\"key\":\"s@@@1\",\"vodName\":\"Local one\",\"createTime\":200,\"cid\":" + source.getId() + "}").save();
        History.objectFrom("{\"key\":\"s@@@2\",\"vodName\":\"Local two\",\"createTime\":900,\"cid\":" + source.getId() + "}").save();

        // The remote config's time is 400, older than 500, so the local name stays. Remote s@@@1
        // (300 vs 200) wins, remote s@@@2 (800 vs 900) loses, and s@@@3 exists only on the server.
        JSONObject data = new JSONObject()
                .put("configs", new JSONArray().put(new JSONObject().put("type", 0).put("url", "http://x/vod.json").put("name", "Remote").put("time", 400)))
                .put("histories", new JSONArray()
                        .put(history("s@@@1", "Remote one", 300))
                        .put(history("s@@@2", "Remote two", 800))
                        .put(history("s@@@3", "Remote three", 100)));
        backend.reply("/api/app/sync/", 200, new JSONObject().put("data", data).put("version", 7).toString());

        // The assertions follow directly, so the download, merge and upload have all finished when
        // sync returns.
        SyncUtils.sync();

        assertEquals("Local", Config.find(source.getId()).getName());
        assertEquals("Remote one", History.find("s@@@1").getVodName());
        assertEquals("Local two", History.find("s@@@2").getVodName());
        // The remote-only history carries no cid; it is linked to the local config whose URL
        // matches its sourceUrl.
        assertEquals(source.getId(), History.find("s@@@3").getCid());

        // Call 0 is the download, and call 1 is the upload of the merge.
        LocalBackend.Call upload = backend.calls.get(1);
        assertEquals("POST", upload.method);
        JSONObject sent = new JSONObject(upload.body).getJSONObject("data");
        assertEquals(1, sent.getInt("schema"));
        assertEquals(3, sent.getJSONArray("histories").length());
        // Uploaded histories name their source by URL rather than by the local config id.
        assertEquals("http://x/vod.json", sent.getJSONArray("histories").getJSONObject(0).getString("sourceUrl"));
        // The version 7 from the download reply is stored once the sync finishes.
        assertEquals(7, AppUtils.getIntPreference(0, "account_sync_version"));
        assertFalse(AppUtils.getStringPreference("account_last_sync", "").isEmpty());
    }

    @Test
    public void aTitleKeptLaterIsUploadedAfterThePause() throws Exception {
        // A finished sync marks the process registered (a process-wide flag, cleared again below).
        RegisterLifecycleManager.registered = false;
        Keep keep = new Keep();
        keep.setKey("s@@@9");
        keep.setVodName("Kept later");
        keep.save();
        // Saving sends nothing right away.
        assertTrue(backend.calls.isEmpty());
        // Advancing the main looper 2.5 s of fake time fires the delayed sync. Its network work
        // runs off the main thread, so the flag is then polled in real time for up to 400 × 50 ms
        // = 20 s.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        for (int i = 0; i < 400 && !RegisterLifecycleManager.registered; i++) Thread.sleep(50);
        RegisterLifecycleManager.registered = false;
        assertTrue(backend.calls.stream().anyMatch(call -> call.method.equals("POST") && call.body.contains("Kept later")));
    }

    private static JSONObject history(String key, String name, long time) throws Exception {
        // Every remote history points at the same source URL as the local config, which is what
        // lets the merge resolve its cid.
        return new JSONObject().put("key", key).put("vodName", name).put("createTime", time).put("sourceUrl", "http://x/vod.json");
    }
}
