package com.tornerix.android.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.tornerix.android.tv.service.PlaybackService;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import unnamed.ActionTask;
import unnamed.ControlAction;
import unnamed.PlaybackActions;
import unnamed.RemoteControlHandler;
import unnamed.ServiceListener;

import java.util.Collections;
import java.util.Map;

/**
 * Receives the picture-in-picture remote actions (PlaybackActions, sent within this package) while
 * PlaybackService runs, and runs the local server's /action commands. Play, pause, stop, prev,
 * next, loop, replay, volume_up, volume_down and seek (position) run as the service's remote
 * commands (ActionTask kind 1), but play, pause and stop go to the renderer of a screen that
 * casts; "audio" goes to the screen showing the player.
 */
public final class ActionReceiver extends BroadcastReceiver implements RemoteControlHandler {
    public final PlaybackService service;
    public boolean registered;

    public ActionReceiver(PlaybackService service) {
        this.service = service;
    }

    public void register() {
        if (registered) return;
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{PlaybackActions.ACTION_STOP, PlaybackActions.ACTION_PREV, PlaybackActions.ACTION_NEXT, PlaybackActions.ACTION_LOOP, PlaybackActions.ACTION_PLAY, PlaybackActions.ACTION_PAUSE, PlaybackActions.ACTION_AUDIO, PlaybackActions.ACTION_REPLAY}) {
            filter.addAction(action);
        }
        ContextCompat.registerReceiver(service, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        registered = true;
    }

    public void release() {
        if (!registered) return;
        registered = false;
        service.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) return;
        // The command is the last part of the action: "<prefix>.play" is "play".
        run(action.substring(action.lastIndexOf('.') + 1), Collections.emptyMap());
    }

    /** Runs one remote command with its parameters, on the main thread. */
    public void run(String command, Map<String, String> params) {
        if (ControlAction.AUDIO.equals(command)) {
            service.sendControl(new ControlAction(command));
            return;
        }
        for (ServiceListener listener : service.listeners) {
            if (listener.activity instanceof VideoActivity && ((VideoActivity) listener.activity).castControl(command)) return;
        }
        new ActionTask(this, command, service, params).run();
    }
}
