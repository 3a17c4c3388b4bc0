/*
 * Checks that PendingIssueUtil.resolveCloudPlay turns a 115 share link into a cloud_agent Result
 * only once a P115 cookie is stored. The client in DefaultHolder's client field is replaced,
 * through reflection, by one whose interceptor rewrites every request to plain http on the
 * LocalBackend's host and port. Calls aimed at 115 hosts therefore land on the local server. The
 * field is set back to null after the test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;

import java.lang.reflect.Field;

import keystore.AndroidKeyStoreProvider;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A 115 share link resolves through the app's resolver to a playable URL; no login gives the login error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class CloudShareTest {
    private static final String LINK = "https://115.com/s/sw1abc?password=x1&pickcode=pc123";
    private final LocalBackend backend;

    /**
     * The server is made in the constructor; JUnit creates a new instance for each test method, so
     * each test gets its own backend.
     */
    public CloudShareTest() throws Exception {
        backend = new LocalBackend();
    }

    @After
    public void stop() throws Exception {
        // Without this, the rewriting client would stay in DefaultHolder for later tests, pointed
        // at a backend that has stopped.
        clientField().set(DefaultHolder.get(), null);
        backend.stop();
    }

    @Test
    public void a115ShareResolvesToItsVideoUrlOnlyWithTheStoredCookie() throws Exception {
        HttpUrl local = HttpUrl.get(backend.url());
        clientField().set(DefaultHolder.get(), new OkHttpClient.Builder().addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                .url(chain.request().url().newBuilder().scheme("http").host(local.host()).port(local.port()).build()).build())).build());
        AppUtils.putPreference(backend.url(), "backend_url");
        // Canned reply for /files/video with state true and an http video_url that the resolver
        // must hand back.
        backend.reply("/files/video", 200, "{\"state\":true,\"data\":{\"video_url\":\"http://cdn.example/v.m3u8\"}}");

        try {
            PendingIssueUtil.resolveCloudPlay("115", "网盘", LINK);
            fail("resolved without a login");
        } catch (CloudException e) {
            assertEquals("请先登录对应网盘", e.getMessage());
        }
        // The missing login is reported before any /files path is requested on the backend.
        assertTrue(backend.calls.stream().noneMatch(c -> c.path.startsWith("/files")));

        // The keystore is installed only now, just before the cookie is saved.
        AndroidKeyStoreProvider.install();
        SyncUtils.saveCookie(CloudProvider.P115, "UID=1; CID=2; SEID=3");
        Result result = PendingIssueUtil.resolveCloudPlay("115", "网盘", LINK);
        assertEquals("cloud_agent", result.getKey());
        // The http video_url from the reply comes back with an https scheme.
        assertEquals("https://cdn.example/v.m3u8", result.getRealUrl());
        // The recorded /files/video request's first Cookie header must be the stored cookie,
        // unchanged.
        assertEquals("UID=1; CID=2; SEID=3", backend.await("/files/video").headers.get("Cookie").get(0));
    }

    /**
     * getDeclaredField with setAccessible reaches DefaultHolder's client field, which has no
     * accessor here, so the test can swap the client.
     */
    private static Field clientField() throws Exception {
        Field client = DefaultHolder.class.getDeclaredField("client");
        client.setAccessible(true);
        return client;
    }
}
