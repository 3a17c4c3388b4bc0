package com.tornerix.android.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.tornerix.android.tv.service.PlaybackService;

import unnamed.ActionTask;
import unnamed.ControlAction;
import unnamed.PlaybackActions;
import unnamed.RemoteControlHandler;

import java.util.Collections;

/**
 * Receives the picture-in-picture remote actions (PlaybackActions, sent within this package) while
 * PlaybackService runs. Play, pause, stop, prev, next, loop and replay run as the service's remote
 * commands (ActionTask kind 1); "audio" goes to the screen showing the player.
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
        String command = action.substring(action.lastIndexOf('.') + 1);
        if (ControlAction.AUDIO.equals(command)) {
            service.sendControl(new ControlAction(command));
        } else {
            new ActionTask(this, command, service, Collections.emptyMap()).run();
        }
    }
}
