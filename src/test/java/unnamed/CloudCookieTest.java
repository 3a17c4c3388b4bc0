/*
 * Checks that a login cookie saved for P115 is read back as the bare value, that BAIDU gets none,
 * and that the account status becomes 2 for P115 while BAIDU stays at 1. A second test sends real
 * OkHttp calls through CookieInterceptor and then a recording interceptor that answers each call
 * itself with an empty 200, so the test can see which requests carry a Cookie header without any
 * network.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import keystore.AndroidKeyStoreProvider;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Storing a drive's login cookie and sending it to that drive's hosts only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.tornerix.android.tv.App.class)
public class CloudCookieTest {
    static final String COOKIE = "UID=1234_A1_1700000000; CID=abcdef0123456789abcdef0123456789; SEID=0123456789abcdef0123456789abcdef0123456789abcdef";

    @Before
    public void keystore() {
        AndroidKeyStoreProvider.install();
    }

    @Test
    public void aSavedCookieIsReadBackForItsDriveOnly() {
        // The input has a leading space, a "Cookie: " prefix and a trailing newline; saveCookie
        // returns true, and the next line expects only the bare value back.
        assertTrue(SyncUtils.saveCookie(CloudProvider.P115, " Cookie: " + COOKIE + "\n"));
        assertEquals(COOKIE, SyncUtils.getCookie(CloudProvider.P115));
        // A drive with nothing saved reads as an empty string, not null.
        assertEquals("", SyncUtils.getCookie(CloudProvider.BAIDU));
        assertEquals(2, CloudAccount.forProvider(CloudProvider.P115).status);
        assertEquals(1, CloudAccount.forProvider(CloudProvider.BAIDU).status);
    }

    @Test
    public void theCookieGoesOnlyToTheDrivesHosts() throws Exception {
        SyncUtils.saveCookie(CloudProvider.P115, COOKIE);
        List<Request> sent = new ArrayList<>();
        // Interceptors run in the order they are added: CookieInterceptor edits the request first.
        // The lambda then records the edited request and returns a canned response instead of
        // calling chain.proceed.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CookieInterceptor()).addInterceptor(chain -> {
            sent.add(chain.request());
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                    .body(ResponseBody.create("", MediaType.get("text/plain"))).build();
        }).build();
        // The three hosts are a 115.com subdomain, another drive's host, and x115.com, which ends
        // in the same letters but is not a 115.com subdomain; only the first may get the header.
        for (String url : new String[]{"https://webapi.115.com/files", "https://pan.baidu.com/", "https://x115.com/"}) {
            // execute runs synchronously, so sent holds all three requests in call order before
            // the asserts; close releases each response.
            client.newCall(new Request.Builder().url(url).build()).execute().close();
        }
        assertEquals(COOKIE, sent.get(0).header("Cookie"));
        assertNull(sent.get(1).header("Cookie"));
        assertNull(sent.get(2).header("Cookie"));
    }
}
