/*
 * Base activity that ties a player screen to a background PlaybackService and a MediaController on
 * that service's session. onInitialize starts and binds the service and builds the controller
 * asynchronously. onServiceConnected gives the service a relaunch PendingIntent, this screen's
 * playback info and session id, and a listener. Player callbacks reach subclass hooks only while
 * isSameSession holds. playResult checks a Result and then plays it or starts a ParseTask.
 * Lifecycle methods pause playback as flags and preferences say, and onDestroy detaches from the
 * service, stopping playback when this screen owned the session, before releaseSession unbinds.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaDrm;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.accessibility.CaptioningManager;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.Assertions;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;
import androidx.media3.session.SessionToken;
import androidx.media3.ui.CaptionStyleCompat;
import androidx.media3.ui.PlayerView;

import com.google.common.util.concurrent.ListenableFuture;
import androidx.media3.ui.SubtitleView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.custom.CustomSeekView;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class BasePlayerActivity extends NetworkAwareActivity implements PlayerCallback, ControllerCallback, ServiceConnection {

    /**
     * Future from MediaController.Builder.buildAsync, set in onInitialize; releaseSession releases
     * it and sets it to null.
     */
    public ListenableFuture<MediaController> sessionHandler;
    public MediaController controller;
    /**
     * Set when the binder arrives, and cleared on disconnect and by releaseSession, so null means
     * no usable service.
     */
    public PlaybackService service;
    public boolean pending;
    /**
     * Written by setPauseState; when true, onPause pauses the controller.
     */
    public boolean paused;
    /**
     * True from the bindService call in onInitialize until releaseSession unbinds, so unbinding
     * happens at most once per bind.
     */
    public boolean bound;
    public boolean ready;
    public boolean active;
    /**
     * One listener instance per screen, so the same object can be added to and removed from
     * service.listeners; onDestroy checks whether that list is empty to decide how far to shut the
     * service down.
     */
    public final ServiceListener serviceListener = new ServiceListener(this);

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // Callbacks from a player that is serving another screen's session are ignored.
        if (!isSameSession()) return;
        if (isPlaying) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; playback state 2 below is
            // Player.STATE_BUFFERING.
            getWindow().addFlags(128);
        } else if (controller == null || controller.getPlaybackState() != 2) {
            // keep the screen on while buffering
            getWindow().clearFlags(128);
        }
        // The subclass hook follows isPlaying, not the buffering exception applied to the window
        // flag.
        setKeepScreenOn(isPlaying);
        // A watch-party host playing on while members still load is asked first (the player waits
        // paused); otherwise the room hears the new state at once.
        if (isPlaying && WatchPartySession.INSTANCE.confirmResume(this, controller::play)) controller.pause();
        else WatchPartySession.INSTANCE.scheduleSync();
    }

    @Override
    public final void onVideoSizeChanged(VideoSize event) {
        // A video size change is taken as the cue that the player is attached and rendering into
        // this screen.
        if (isSameSession()) onPlayerAttached();
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // The value handed to onPositionChanged is the Player playback state, despite the hook's
        // parameter name.
        if (isSameSession()) onPositionChanged(state);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a PlaybackBinder, which holds the service instance directly because
        // the service is bound in-process.
        service = ((PlaybackBinder) binder).service;
        ServiceAction action = new ServiceAction(this, 0);
        // The service holds one ServiceAction; one left by an earlier bind is run before this
        // screen's action replaces it.
        ServiceAction previous = service.serviceAction;
        if (previous != null) previous.run();
        service.serviceAction = action;
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, and the extras are copied, so tapping the
        // session brings back this screen with the same content.
        Intent intent = new Intent(this, getClass()).addFlags(131072);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            intent.putExtras(extras);
        }
        // 201326592 is FLAG_UPDATE_CURRENT combined with FLAG_IMMUTABLE.
        PendingIntent activityIntent = PendingIntent.getActivity(this, 0, intent, 201326592);
        MediaSession notification = service.mediaSession;
        if (notification != null) {
            if (Build.VERSION.SDK_INT >= 31 && activityIntent != null) {
                // On API 31 and later the session activity must be an activity PendingIntent;
                // checkArgument throws IllegalArgumentException otherwise.
                Assertions.checkArgument(PlatformCompat.isActivityIntent(activityIntent));
            }
            notification.setSessionActivity(activityIntent);
        }
        // The service stores this screen's playback info and session id alongside the listener
        // added next.
        service.playbackInfo = getPlaybackInfo();
        service.sessionId = getSessionId();
        service.listeners.add(serviceListener);
        // Runs only after the service fields above are set, so the subclass can already use
        // getPlayback.
        onServiceBound();
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * Puts the service's player into the view only when the view has none; before the service
     * connects this does nothing.
     */
    public final void attachPlayer() {
        PlayerHolder holder = getPlayback();
        if (holder == null) return;
        if (getPlayerView().getPlayer() == null) getPlayerView().setPlayer(holder.player);
    }

    public final PlayerHolder getPlayback() {
        return service == null ? null : service.holder;
    }

    public abstract PlayerView getPlayerView();

    public abstract CustomSeekView getSeekView();

    public abstract PlaybackInfo getPlaybackInfo();

    public abstract String getSessionId();

    public void onPlayerAttached() {
    }

    public abstract void onPositionChanged(int position);

    public abstract void setKeepScreenOn(boolean isOn);

    public abstract void onServiceBound();

    public abstract void onSessionLost();

    /**
     * True when this screen has no session id, or when the service's holder reports the same id.
     * Example: screen id "a" with holder id "b", or an id while the service is unbound, gives
     * false.
     */
    public final boolean isSameSession() {
        String sessionId = getSessionId();
        PlayerHolder holder = getPlayback();
        return sessionId == null || (holder != null && sessionId.equals(holder.getSessionId()));
    }

    public abstract void showError(String message);

    public abstract void onStateCleared();

    public abstract void refreshState();

    /**
     * true clears the service's playbackInfo, and false republishes this screen's; the session id
     * is republished either way.
     */
    public final void setPauseState(boolean serviceActive) {
        paused = serviceActive;
        if (service != null) {
            service.playbackInfo = serviceActive ? null : getPlaybackInfo();
            service.sessionId = getSessionId();
        }
    }

    @Override
    public void onInitialize(Bundle savedInstanceState) {
        applySubtitleStyle(getPlayerView());
        // Starting the service before binding keeps it alive after unbinding until it stops
        // itself, which onDestroy arranges.
        startService(new Intent(this, PlaybackService.class));
        bindService(new Intent(this, PlaybackService.class).setAction(PlaybackService.BIND_ACTION), this, BIND_AUTO_CREATE);

        ComponentName serviceName = new ComponentName(this, PlaybackService.class);
        SessionToken token = new SessionToken(this, serviceName);
        Bundle hints = Bundle.EMPTY;

        Looper applicationLooper = MediaUtil.getCurrentOrMainLooper();
        // The controller connects to the session on the application looper; handler completes
        // with it once connected.
        ListenableFuture<MediaController> handler = new MediaController.Builder(this, token)
                .setConnectionHints(hints).setListener(this).setApplicationLooper(applicationLooper).buildAsync();

        this.sessionHandler = handler;
        // Action 1 runs once the controller future completes, on the main thread: through the
        // platform main executor on API 28 and later, or through a Handler on the main looper
        // before that.
        ServiceAction action = new ServiceAction(this, 1);
        Executor executor;
        if (Build.VERSION.SDK_INT >= 28) {
            executor = ExecutorUtil.getMainExecutor(this);
        } else {
            Looper mainLooper = getMainLooper();
            Handler mainThreadHandler = new Handler(mainLooper);
            executor = new MainThreadExecutor(mainThreadHandler, 3);
        }
        handler.addListener(action, executor);
        bound = true;
    }

    /**
     * A second call finds both fields null and bound false, so it only runs null checks.
     */
    public final void releaseSession() {
        if (sessionHandler != null) MediaController.releaseFuture(sessionHandler);
        if (controller != null) controller.removeListener(this);
        sessionHandler = null;
        controller = null;
        // unbindService throws IllegalArgumentException for a connection that is not bound, so the
        // bound flag gates it.
        if (!bound) return;
        bound = false;
        if (service != null) {
            service.listeners.remove(serviceListener);
        }
        unbindService(this);
        service = null;
    }

    /**
     * With captions enabled, the system's user caption style is used. Otherwise the style is white
     * text (-1), a transparent background and window, edge type 1 (outline) and an opaque black
     * edge (-16777216), with the default typeface.
     */
    private void applySubtitleStyle(PlayerView view) {
        boolean captionEnabled = AppSettings.isCaptionEnabled();
        CaptionStyleCompat style;
        if (captionEnabled) {
            CaptioningManager captioningManager = (CaptioningManager) App.instance.getSystemService(Context.CAPTIONING_SERVICE);
            style = CaptionStyleCompat.createFromCaptionStyle(captioningManager.getUserStyle());
        } else {
            style = new CaptionStyleCompat(-1, 0, 0, 1, -16777216, null);
        }
        view.getSubtitleView().setStyle(style);
        view.getSubtitleView().setApplyEmbeddedStyles(true);
        // Embedded styling is kept but embedded font sizes are ignored, so the size preference
        // below decides the text size.
        view.getSubtitleView().setApplyEmbeddedFontSizes(false);
        float size = 0.0F;
        try {
            size = AppUtils.getPreferences().getFloat("subtitle_text_size", 0.0F);
        } catch (Exception ignored) {
            // unreadable preference: keep the default size
        }
        // A stored size of 0 (or a failed read) keeps SubtitleView's default size. Example: a
        // stored 0.08 passes the check and is applied as a fraction of the view height.
        if (size != 0) {
            SubtitleView subtitleView = view.getSubtitleView();
            float fractionalSize = 0.0F;
            try {
                fractionalSize = AppUtils.getPreferences().getFloat("subtitle_text_size", 0.0F);
            } catch (Exception ignored) {
                // unreadable preference: keep the default size
            }
            subtitleView.setFractionalTextSize(fractionalSize);
        }
    }

    /**
     * The checks run in order: DRM scheme support, a message carried by the result, an empty URL,
     * then the content filter. The first failure is reported with the holder's player and shown,
     * and the method returns. A result that passes is either played directly or handed to a new
     * ParseTask.
     */
    public final void playResult(String sessionId, Result result, boolean fromSource, long playTime, MediaMetadata mediaMetadata) {
        PlayerHolder holder = getPlayback();
        if (holder == null) return;
        if (result.getDrm() != null) {
            UUID uuid = result.getDrm().getUUID();
            boolean encrypt;
            // Before API 27, the platform's ClearKey scheme is queried under the common PSSH UUID.
            if (Build.VERSION.SDK_INT < 27 && Objects.equals(uuid, androidx.media3.common.C.CLEARKEY_UUID)) {
                uuid = androidx.media3.common.C.COMMON_PSSH_UUID;
            }
            encrypt = MediaDrm.isCryptoSchemeSupported(uuid);
            if (!encrypt) {
                String message = StringUtil.getString(R.string.error_play_drm);
                ContactAuthorBinding source = ContactAuthorBinding.from(result, sessionId, mediaMetadata);
                ReportClient.reportPlaybackError(message, null, source, holder.player);
                showError(message);
                return;
            }
        }
        if (result.hasMsg()) {
            ContactAuthorBinding source = ContactAuthorBinding.from(result, sessionId, mediaMetadata);
            String message = result.getMsg();
            ReportClient.reportPlaybackError(message, null, source, holder.player);
            showError(result.getMsg());
            return;
        }
        if (result.getUrl().isEmpty()) {
            String message = StringUtil.getString(R.string.error_play_url);
            ContactAuthorBinding source = ContactAuthorBinding.from(result, sessionId, mediaMetadata);
            ReportClient.reportPlaybackError(message, null, source, holder.player);
            showError(message);
            return;
        }
        try {
            AdultContentFilter.check(result, mediaMetadata);
        } catch (ContentBlockedException e) {
            String message = e.getMessage();
            ContactAuthorBinding source = ContactAuthorBinding.from(result, sessionId, mediaMetadata);
            ReportClient.reportPlaybackError(message, null, source, holder.player);
            showError(message);
            return;
        }
        // Only a result that needs no parsing and does not come from a source plays at once,
        // starting from playTime.
        if (!result.needParse() && !fromSource) {
            attachPlayer();
            holder.play(ContactAuthorBinding.from(result, sessionId, mediaMetadata), playTime);
        } else {
            attachPlayer();
            ParseTask current = holder.parseTask;
            // The old parse task is released before a new one is stored, so a holder runs one
            // parse at a time.
            if (current != null) current.release();
            holder.parseTask = null;
            // holder.item is replaced before the task starts, so it describes the new result while
            // parsing runs.
            holder.item = new ContactAuthorBinding(sessionId, null, null, result.getFormat(), result.getDrm(), result.getSubs(), result.getDanmaku(), mediaMetadata);
            ParseTask task = new ParseTask(holder);
            task.start(result, fromSource);
            holder.parseTask = task;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a screen that called setPauseState(true) pauses on onPause; otherwise playback
        // continues behind other windows.
        if (paused && controller != null) controller.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        setPauseState(false);
        // When the service's player now carries another session, the view lets go of it and the
        // subclass reacts through onSessionLost.
        if (service != null && !isSameSession()) {
            getPlayerView().setPlayer(null);
            onSessionLost();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // With the "background" preference at 0, leaving the screen pauses playback, but only when
        // this screen owns the session.
        if (isSameSession() && AppUtils.getIntPreference(2, "background") == 0) {
            if (controller != null) {
                controller.pause();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (service != null) {
            boolean sameSession = isSameSession();
            service.listeners.remove(serviceListener);
            // The service forgets this screen's info and id only when this screen owned the
            // playing session.
            if (sameSession) {
                service.playbackInfo = null;
                service.sessionId = null;
            }
            // A non-persistent service with no other screens listening is shut down completely
            // when it is running, this screen owned the session and keepPlaying is off: running is
            // cleared, playback stops, controls are released and the service stops itself.
            if (!service.persistent && service.listeners.isEmpty()) {
                if (sameSession) {
                    final PlaybackService service = this.service;
                    if (PlaybackService.running && !service.keepPlaying) {
                        PlaybackService.running = false;
                        service.holder.stop();
                        service.controls.release();
                        service.stopSelf();
                    }
                }
            } else {
                // When the service must stay, because it is persistent or other screens still
                // listen, this screen's session is stopped unless keepPlaying, and
                // stopForeground(1) (STOP_FOREGROUND_REMOVE) also removes the notification.
                if (sameSession) {
                    final PlaybackService service = this.service;
                    if (!service.keepPlaying) {
                        service.holder.stop();
                        service.controls.release();
                        service.stopForeground(1);
                    }
                }
                final PlaybackService service = this.service;
                // With this screen gone, the session activity points at the app's launcher intent,
                // or at an empty Intent when the package has no launcher entry.
                Intent basicIntent = service.getPackageManager().getLaunchIntentForPackage(service.getPackageName());
                PendingIntent basicIntent_pi = PendingIntent.getActivity(service, 0, basicIntent == null ? new Intent() : basicIntent, 201326592);
                MediaSession notification = service.mediaSession;
                if (notification != null) {
                    if (Build.VERSION.SDK_INT >= 31 && basicIntent_pi != null) {
                        Assertions.checkArgument(PlatformCompat.isActivityIntent(basicIntent_pi));
                    }
                    notification.setSessionActivity(basicIntent_pi);
                }
            }
        }
        // Runs after the service cleanup above, which still needs the service field set.
        releaseSession();
    }
}
