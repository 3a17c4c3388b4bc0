package com.tornerix.android.tv.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.media3.common.MediaItem;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.receiver.ActionReceiver;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ControlAction;
import unnamed.DanmakuRepository;
import unnamed.DanmakuRequest;
import unnamed.PlaybackBinder;
import unnamed.PlaybackInfo;
import unnamed.PlayerHolder;
import unnamed.ProxyStarter;
import unnamed.ServiceAction;
import unnamed.ServiceListener;

/**
 * The app's player service: it owns the one player (a PlayerHolder) and its media session, binds
 * the player screens in process (BIND_ACTION), starts the local server, and runs remote commands
 * (picture-in-picture actions and /action) on the player or on the screen showing it.
 */
public class PlaybackService extends MediaSessionService {

    public static final String TAG = "PlaybackService";
    public static final String BIND_ACTION = "com.fengshao.android.inbox.action.BIND_PLAYBACK";

    /** The local server; its service field is this service while it runs. */
    public static final ProxyStarter proxy = new ProxyStarter();

    /** True from onCreate until the service is told to stop. */
    public static volatile boolean running;

    public PlayerHolder holder;
    public PlayerHolder playerHolder;
    public MediaSession mediaSession;
    public ActionReceiver controls;
    /** The info of the screen showing the player, null while no screen is in front. */
    public PlaybackInfo playbackInfo;
    /** The session id of the screen bound last. */
    public String sessionId;
    public final CopyOnWriteArrayList<ServiceListener> listeners = new CopyOnWriteArrayList<>();
    public ServiceAction serviceAction;
    /** Playback the service started on its own (playlist step): the service outlives the screens. */
    public boolean persistent;
    /** The "background" preference allows playing on after the screen is gone. */
    public boolean keepPlaying;
    public final DanmakuRepository playlist = DanmakuRepository.instance;

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        holder = playerHolder = new PlayerHolder(this);
        mediaSession = new MediaSession.Builder(this, holder.player).setId(TAG).build();
        controls = new ActionReceiver(this);
        controls.register();
        proxy.service = this;
        new Thread(proxy::startProxy, "ProxyStarter").start();
    }

    @Override
    public MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo) {
        return mediaSession;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The screens bind in process with BIND_ACTION; controllers bind with the session action.
        if (intent != null && BIND_ACTION.equals(intent.getAction())) return new PlaybackBinder(this);
        return super.onBind(intent);
    }

    /**
     * Plays a result as the given playlist item from pos, for playback the service starts without a
     * screen.
     */
    public static void startPlayback(PlayerHolder holder, DanmakuRequest request, Result result, long pos) {
        holder.play(unnamed.ContactAuthorBinding.from(result, request.key, request.metadata), pos);
        holder.service.persistent = true;
    }

    /** The remote "stop": the player stops, the screens hear it, the notification goes. */
    public void stopPlayback() {
        persistent = false;
        holder.stop();
        for (ServiceListener listener : listeners) listener.onStopped();
    }

    /** The remote "replay": the current item again from its start. */
    public void replay() {
        if (holder.item == null) return;
        holder.play(holder.item, 0L);
    }

    /** A screen is bound whose controller is connected to the session. */
    public boolean hasController() {
        for (MediaSession.ControllerInfo info : mediaSession.getConnectedControllers()) {
            if (!mediaSession.isMediaNotificationController(info)) return true;
        }
        return false;
    }

    /** The screen showing the player is in front and handles controls. */
    public boolean isControllerReady() {
        return playbackInfo != null;
    }

    /** Sends a control (prev, next, loop ...) to the screens' controllers as a custom command. */
    public void sendControl(ControlAction action) {
        for (MediaSession.ControllerInfo info : mediaSession.getConnectedControllers()) {
            if (mediaSession.isMediaNotificationController(info)) continue;
            mediaSession.sendCustomCommand(info, action.command(), Bundle.EMPTY);
        }
    }

    /** The playlist item with this key, as a media item. */
    public ListenableFuture<MediaItem> loadItem(String key) {
        DanmakuRequest item = playlist.get(key);
        return Futures.immediateFuture(item == null ? null : item.toMediaItem());
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Swiping the app away ends playback unless the user asked for background play.
        if (!keepPlaying) stopPlayback();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        running = false;
        proxy.service = null;
        controls.release();
        holder.release();
        mediaSession.release();
        super.onDestroy();
    }
}
