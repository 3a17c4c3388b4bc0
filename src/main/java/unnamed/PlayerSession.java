package unnamed;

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
}
