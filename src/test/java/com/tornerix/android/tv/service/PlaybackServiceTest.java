/*
 * Creates PlaybackService with Robolectric, plays one item through its PlayerHolder, then drives
 * it with a pause broadcast, a seek task and stopPlayback. The player's state is checked after
 * each step. The backend URL is pointed at an unreachable local port first, so nothing the service
 * sends leaves the machine.
 */
package com.tornerix.android.tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.media3.common.MediaMetadata;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.tornerix.android.tv.App;

import unnamed.ActionTask;
import unnamed.AppUtils;
import unnamed.ContactAuthorBinding;
import unnamed.PlaybackActions;
import unnamed.PlayerHolder;

/** The player service and its picture-in-picture actions: remote commands reach the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class PlaybackServiceTest {
    ServiceController<PlaybackService> controller;

    /** Media3 session ids are global per process: the service must go before the next test. */
    @After
    public void destroy() {
        if (controller != null) controller.destroy();
    }

    @Test
    public void pictureInPictureActionsAndRemoteCommandsDriveThePlayer() {
        // The report of the unreachable test stream stays on this machine.
        AppUtils.putPreference("http://127.0.0.1:9", "backend_url");
        // The controller is stored before get(), so the service is cleaned up even if the lines
        // below throw.
        PlaybackService service = (controller = Robolectric.buildService(PlaybackService.class).create()).get();
        PlayerHolder holder = service.holder;
        // Plays with a media id, an address, an empty header map and a start position of 3000 ms.
        // The player must take the id and the position and must be set to play.
        holder.play(new ContactAuthorBinding("site@@@1@@@ep1", "http://127.0.0.1:9/ep1.mp4", new HashMap<>(), "", null, null, null, new MediaMetadata.Builder().setTitle("T").build()), 3000L);
        assertEquals("site@@@1@@@ep1", holder.player.getCurrentMediaItem().mediaId);
        assertEquals(3000L, holder.player.getCurrentPosition());
        assertTrue(holder.player.getPlayWhenReady());

        // setPackage keeps the broadcast inside the app, and idling the main looper delivers it to
        // the service's receiver before the check.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(PlaybackActions.ACTION_PAUSE).setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        ShadowLooper.idleMainLooper();
        assertFalse(holder.player.getPlayWhenReady());

        Map<String, String> seek = Collections.singletonMap("position", "-500");
        // Seeking to -500 ms must clamp to 0, not go negative.
        new ActionTask(service.controls, "seek", service, seek).run();
        assertEquals(0L, holder.player.getCurrentPosition());

        service.stopPlayback();
        // Stopping must also clear the playlist, not just pause.
        assertEquals(0, holder.player.getMediaItemCount());
    }
}
