/*
 * Robolectric tests of two behaviours that a screen built from ContactAuthorActivity shows without
 * any extra wiring: a banner that follows connectivity, and server switches that turn the watch
 * party off. Before each test a fresh LocalBackend starts and its address is stored under
 * "backend_url", so the app's requests reach it; after each test the backend is stopped.
 * setValidated fakes a connectivity change by replacing the shadowed capabilities of the active
 * network and calling every registered network callback by hand. It then advances the main looper
 * so that delayed UI work has run before the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.ContactAuthorActivity;
import com.tornerix.android.tv.ui.activity.LocalNetwork;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** What every screen does on its own: the network banner, and the server's watch-party switches on resume. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ScreenBaseTest {
    @Rule
    public LocalNetwork network = new LocalNetwork();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        // A new backend for every test, so replies registered by one test never answer another.
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * A false value still leaves NET_CAPABILITY_INTERNET set, so "offline" here means connected
     * but not validated. Listeners get onAvailable for true and onLost for false.
     */
    private static void setValidated(ConnectivityManager manager, boolean validated) {
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), caps);
        // The active network is read again after its capabilities are set, and that handle is what
        // every callback receives.
        Network active = manager.getActiveNetwork();
        // The callbacks are called directly, so any listener the screen registered with the shadow
        // manager sees the change at once.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (validated) callback.onAvailable(active);
            else callback.onLost(active);
        }
        // 600 ms of looper time lets main-thread work posted with a delay of up to 600 ms run
        // before the test looks at the banner.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void theBannerTellsWhenTheNetworkGoesAndComesBack() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        setValidated(manager, true);
        // lastOnlineState is static and outlives earlier tests, so it is reset to match the
        // validated network and the screen opens with no banner.
        NetworkAwareActivity.lastOnlineState = true;
        NetworkAwareActivity screen = Robolectric.buildActivity(ContactAuthorActivity.class).setup().get();
        assertEquals(View.GONE, screen.networkBanner.getVisibility());

        // Losing validation shows the banner with the offline text. Regaining it swaps that text
        // for the online message.
        setValidated(manager, false);
        assertEquals(View.VISIBLE, screen.networkBanner.getVisibility());
        assertEquals(screen.getString(R.string.network_offline), screen.networkBanner.getText().toString());
        setValidated(manager, true);
        assertEquals(screen.getString(R.string.network_online), screen.networkBanner.getText().toString());
    }

    @Test
    public void theServerSwitchesTurnTheWatchPartyOff() throws Exception {
        // The config reply turns watch_party off, and the resumed screen is expected to apply it.
        backend.reply("/config", 200, "{\"switches\":{\"watch_party\":false}}");
        // INSTANCE is a process-wide singleton, so fields that earlier tests changed are reset
        // first.
        WatchPartySession.INSTANCE.unusedCounter = 0;
        WatchPartySession.INSTANCE.stopped = false;
        // setup() runs the activity through create, start and resume, which is what triggers the
        // switch fetch.
        Robolectric.buildActivity(ContactAuthorActivity.class).setup();
        // The loop polls for up to 400 × 50 ms = 20 s of real time and idles the main looper on
        // every pass, so results posted back from a worker thread get applied. The default of 1
        // means the switch has not landed yet.
        for (int i = 0; i < 400 && AppUtils.getIntPreference(1, "watch_party_feature") != 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, AppUtils.getIntPreference(1, "watch_party_feature"));
        assertFalse(WatchPartySession.INSTANCE.featureEnabled);
        assertFalse(WatchPartySession.INSTANCE.voiceEnabled);
    }
}
