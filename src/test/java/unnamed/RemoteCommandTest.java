/*
 * Creates PlaybackService with Robolectric and steers it in three ways: by broadcasting playback
 * actions, by running an ActionTask directly, and by a GET to a LocalServer's /action route.
 * Broadcasts and the server's command only act once the main looper is idled, so those checks
 * follow an idle. The ActionTask calls in the volume test are checked right after they return. The
 * controller is kept in a field so the After method can destroy each service.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;

import androidx.media3.common.MediaMetadata;
import androidx.media3.exoplayer.ExoPlayer;

import com.tornerix.android.tv.service.PlaybackService;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** The playback service's remote commands (ActionTask 1), also through the local server's /action. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.tornerix.android.tv.App.class)
public class RemoteCommandTest {
    /**
     * Set inside each test as the service is built; it stays null if building failed, which
     * destroy checks for.
     */
    ServiceController<PlaybackService> controller;

    /** Media3 session ids are global per process: the service must go before the next test. */
    @After
    public void destroy() {
        if (controller != null) controller.destroy();
    }

    static void command(PlaybackService service, String action, Map<String, String> params) {
        // Runs the task on the calling thread with a null first argument, so the command reaches
        // the service with no server in between.
        new ActionTask(null, action, service, params).run();
    }

    @Test
    public void pictureInPictureActionsDriveTheServicePlayer() {
        PlaybackService service = (controller = Robolectric.buildService(PlaybackService.class).create()).get();
        ExoPlayer player = service.playerHolder.player;
        // setPackage makes the broadcast explicit to this app's package.
        service.sendBroadcast(new Intent(PlaybackActions.ACTION_PLAY).setPackage(service.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getPlayWhenReady());
        service.sendBroadcast(new Intent(PlaybackActions.ACTION_PAUSE).setPackage(service.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(player.getPlayWhenReady());
        // persistent is set by hand so the stop action has a flag to clear.
        service.persistent = true;
        service.sendBroadcast(new Intent(PlaybackActions.ACTION_STOP).setPackage(service.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.persistent);
    }

    @Test
    public void volumeStepsByOneAndMalformedOrUnknownCommandsAreIgnored() {
        PlaybackService service = (controller = Robolectric.buildService(PlaybackService.class).create()).get();
        AudioManager audio = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
        // Starts at 5, with flags 0 so no volume UI is shown; each command moves one step, giving
        // 6 after up and 4 after two downs.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        command(service, "volume_up", Collections.emptyMap());
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        command(service, "volume_down", Collections.emptyMap());
        command(service, "volume_down", Collections.emptyMap());
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        service.playerHolder.player.play();
        // A seek whose position isn't a number and the rewind command must both be ignored, so the
        // player still wants to play afterwards.
        command(service, "seek", Map.of("position", "soon"));
        command(service, "rewind", Collections.emptyMap());
        assertTrue(service.playerHolder.player.getPlayWhenReady());
    }

    @Test
    public void theLocalServersActionRouteCarriesTheCommandWithItsParameters() throws Exception {
        // The report of the unreachable test stream stays on this machine.
        AppUtils.putPreference("http://127.0.0.1:9", "backend_url");
        PlaybackService service = (controller = Robolectric.buildService(PlaybackService.class).create()).get();
        // A media item is loaded at position 0, so the later seek has a current item to act on.
        service.holder.play(new ContactAuthorBinding("site@@@1@@@ep1", "http://127.0.0.1:9/ep1.mp4", new HashMap<>(), "", null, null, null, new MediaMetadata.Builder().build()), 0L);
        LocalServer server = new LocalServer(0);
        server.start(500);
        try {
            // do names the command and the other query parameters go along with it, here a
            // position of 5000 that getCurrentPosition later reads back.
            URL action = new URL("http://127.0.0.1:" + server.getListeningPort() + "/action?do=seek&position=5000");
            assertEquals(200, ((HttpURLConnection) action.openConnection()).getResponseCode());
        } finally {
            server.stop();
        }
        // The 200 only says the request was taken; the seek reaches the player once the main
        // looper is idled, so the position is read after that.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5000L, service.holder.player.getCurrentPosition());
    }
}
