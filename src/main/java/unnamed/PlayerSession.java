package unnamed;

import java.util.concurrent.Future;
import com.google.common.util.concurrent.Futures;
import com.google.common.collect.ImmutableList;
import android.view.KeyEvent;
import android.os.Bundle;
import androidx.media3.common.MediaItem;
import androidx.media3.session.LibraryResult;
import androidx.media3.session.MediaLibraryService;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSessionService;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashSet;

/**
 * The core of a media (library) session: its service, the player its controllers command, the
 * library callback that answers them, the controller whose command is running, and the
 * controllers with a request still in progress.
 */
public final class PlayerSession {
    public final MediaSessionService service;
    public final MediaLibraryService.MediaLibrarySession session;
    public final MediaLibraryService.MediaLibrarySession.Callback callback;
    public final VolumeTarget player;
    public final HashSet<MediaSession.ControllerInfo> pendingRequests = new HashSet<>();
    public MediaSession.ControllerInfo currentController;

    public PlayerSession(MediaSessionService service, MediaLibraryService.MediaLibrarySession session,
                         MediaLibraryService.MediaLibrarySession.Callback callback, VolumeTarget player) {
        this.service = service;
        this.session = session;
        this.callback = callback;
        this.player = player;
    }

    /** Makes the controller the one whose command runs now; its request is in progress. */
    public void setCurrentController(MediaSession.ControllerInfo controller) {
        currentController = controller;
        pendingRequests.add(controller);
    }

    /** Ends the controller's request: it is no longer in progress nor the current controller. */
    public void finishRequest(MediaSession.ControllerInfo controller) {
        pendingRequests.remove(controller);
        if (currentController == controller) {
            currentController = null;
        }
    }

    /** Asks the library callback for the root item the controller browses from. */
    public ListenableFuture<LibraryResult<MediaItem>> execute(MediaSession.ControllerInfo controller, MediaLibraryService.LibraryParams params) {
        setCurrentController(controller);
        return callback.onGetLibraryRoot(session, controller, params);
    }

    /** The item playback resumes with (the start item of the list), or an error when there is none. */
    public static LibraryResult<MediaItem> mapResult(MediaLibraryService.LibraryParams params, MediaSession.MediaItemsWithStartPosition items) {
        if (items.mediaItems.isEmpty()) {
            return LibraryResult.ofError(LibraryResult.RESULT_ERROR_BAD_VALUE, params);
        }
        int index = Math.max(0, Math.min(items.startIndex, items.mediaItems.size() - 1));
        return LibraryResult.ofItem(items.mediaItems.get(index), params);
    }

    // The media session core as the dispatcher copies of media3's session stub reach it
    // (DispatchTask2 3-13, ActionTask 11/12/15/16, SwitchCallback.resolve).
    public Object config;
    public SessionHandler handler;
    public boolean released;
    public boolean restrictSystem;
    public SessionTokenInfo token;
    public SessionTokenInfo wrapper;
    public MediaSessionLegacyStub legacyStub;
    public MediaSessionLegacyStub holder;
    public String sessionId = "";
    public ImmutableList defaultCustomItems = ImmutableList.of();
    public ImmutableList defaultExtraItems = ImmutableList.of();
    public Object launchInfo;
    public Bundle extraData = Bundle.EMPTY;
    public Object stateHolder;
    public ConnectedController localController;
    public final HashSet<ConnectedController> activeControllers = new HashSet<>();

    public boolean isReleased() {
        return released;
    }

    public boolean isClosed() {
        return released;
    }

    /** Marks the controller as having a request in progress. */
    public void markActive(ConnectedController controller) {
        activeControllers.add(controller);
    }

    /** Runs a controller's custom command: the controller is marked active. */
    public void sendCommand(ConnectedController controller, String action, Bundle extras) {
        markActive(controller);
    }

    public void dispatchCommand(ConnectedController controller, String action) {
        sendCommand(controller, action, Bundle.EMPTY);
    }

    public void onCustomCommand(ConnectedController controller, String action) {
        sendCommand(controller, action, Bundle.EMPTY);
    }

    /** A failed command ends the controller's request. */
    public void onCommandFailed(ConnectedController controller, String action) {
        activeControllers.remove(controller);
        androidx.media3.common.util.Log.w("PlayerSession", "Command failed: " + action);
    }

    /** What a connecting controller is granted: the session's default commands and buttons. */
    public ConnectResult onConnect(ConnectedController controller) {
        ConnectResult result = new ConnectResult();
        result.playerCommands = player.getAvailableCommands();
        return result;
    }

    public boolean isLocalController(ConnectedController controller) {
        return controller != null && controller == localController;
    }

    /** Hands a media key to the player: play/pause toggles, the others are ignored here. */
    public void dispatchKey(KeyEvent event, boolean fromSystem, boolean doubleTap) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) return;
        int code = event.getKeyCode();
        if (code == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || code == KeyEvent.KEYCODE_HEADSETHOOK) {
            if (player.isPlaying()) player.pause();
            else player.play();
        } else if (code == KeyEvent.KEYCODE_MEDIA_PLAY) {
            player.play();
        } else if (code == KeyEvent.KEYCODE_MEDIA_PAUSE) {
            player.pause();
        }
    }

    /** The value of a done future, null while it runs or when it failed. */
    public static Object getResultNow(Future future) {
        if (!future.isDone()) return null;
        try {
            return Futures.getDone(future);
        } catch (Exception | Error e) {
            return null;
        }
    }

    /** Whether the controller is the platform's own (system UI) controller. */
    public static boolean isSystemController(ConnectedController controller) {
        return controller != null && controller.remote != null && "com.android.systemui".equals(controller.remote.packageName);
    }

    /** Answers a controller's request (sequence number) with its result: the request is over. */
    public void sendResult(MediaSession.ControllerInfo controller, int sequence, androidx.media3.session.SessionResult result) {
        finishRequest(controller);
    }
}
