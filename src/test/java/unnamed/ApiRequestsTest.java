/*
 * Tests ApiRequests against a LocalBackend. buildApiUrl joins the backend_url preference with
 * /api/app exactly once, even when the stored URL is padded or already ends in /api/app/. postJson
 * adds a Bearer token only when its third argument asks for it. It throws IllegalStateException on
 * a failing status or on ok:false. A 401 seen by RegisterTask's sync logs the account out and
 * clears the registered flag.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tornerix.android.tv.App;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The backend API client under the account jobs: the URL it builds, the ok/error rule, the token. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ApiRequestsTest {
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theApiRootIsTheBackendWithApiAppOnce() {
        // Spaces are trimmed and trailing slashes collapsed, so the path joins with a single
        // slash.
        AppUtils.putPreference(" http://127.0.0.1:1/base// ", "backend_url");
        assertEquals("http://127.0.0.1:1/base/api/app/sync/", ApiRequests.buildApiUrl("/sync/"));
        // A backend that already ends in /api/app/ does not get a second /api/app.
        AppUtils.putPreference("http://127.0.0.1:1/api/app/", "backend_url");
        assertEquals("http://127.0.0.1:1/api/app/auth/login/", ApiRequests.buildApiUrl("/auth/login/"));
    }

    @Test
    public void aReplyIsOkUnlessItsStatusFailsOrOkIsFalse() throws Exception {
        AppUtils.putPreference(backend.url(), "backend_url");
        AppUtils.putPreference("tok", "account_token");
        backend.reply("/api/app/auth/login/", 200, "{\"access_token\":\"t1\"}");
        // With false, no Authorization header is sent, even though a token is stored.
        JSONObject reply = ApiRequests.postJson("/auth/login/", ApiRequests.buildLoginBody(" u ", "p"), false);
        assertEquals("t1", reply.getString("access_token"));
        LocalBackend.Call call = backend.await("/api/app/auth/login/");
        assertNull(call.headers.get("Authorization"));
        JSONObject sent = new JSONObject(call.body);
        assertEquals("u", sent.getString("username"));
        // The login body carries the trimmed username along with app_version_code.
        assertEquals(570, sent.getInt("app_version_code"));

        backend.reply("/api/app/sync/", 200, "{\"ok\":false,\"error\":\"invalid_token\"}");
        try {
            ApiRequests.postJson("/sync/", new JSONObject(), true);
            fail();
        } catch (IllegalStateException e) {
            // With status 200 but ok false, the exception message is the reply's error field.
            assertEquals("invalid_token", e.getMessage());
        }
        assertEquals("Bearer tok", backend.await("/api/app/sync/").headers.get("Authorization").get(0));

        backend.reply("/api/app/watch/join/", 404, "{}");
        try {
            ApiRequests.postJson("/watch/join/", new JSONObject(), true);
            fail();
        } catch (IllegalStateException e) {
            // A 404 whose body has no error field uses the raw body, "{}", as the message.
            assertEquals("{}", e.getMessage());
        }
    }

    @Test
    public void anAuthErrorFromTheSyncLogsOut() {
        AppUtils.putPreference(backend.url(), "backend_url");
        AppUtils.putPreference("tok", "account_token");
        backend.reply("/api/app/sync/", 401, "{\"ok\":false,\"error\":\"invalid_token\"}");
        assertTrue(AccountSession.isLoggedIn());
        // The sync answers 401, and afterwards the token is gone and RegisterLifecycleManager no
        // longer counts as registered.
        new RegisterTask(1).run();
        assertTrue(!AccountSession.isLoggedIn());
        assertTrue(!RegisterLifecycleManager.registered);
    }
}
