package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.media3.session.MediaSessionService;

import com.tornerix.android.tv.db.AppDatabase;
import com.tornerix.android.tv.service.PlaybackService;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * Test helper: all test classes run in one JVM, and Robolectric gives each test a new app and
 * data folder, but the static database opened by an earlier test (on its old folder, with the rows
 * it left) outlives it. Closing and dropping it lets this test open its own.
 */
public final class FreshState {

    public static void database() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        AppDatabase old = (AppDatabase) instance.get(null);
        if (old != null) old.close();
        instance.set(null, null);
    }

    /** Forgets the spiders made for an earlier test's source (they are kept per site key). */
    public static void spiders() {
        JarLoader.instance.clear();
    }

    /**
     * The player service, made and bound as bindService reaches it on a device: Robolectric hands
     * bindService a null binder unless told, for the player screens' bind and the media session's.
     */
    public static ServiceController<PlaybackService> playbackService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PlaybackService> controller = Robolectric.buildService(PlaybackService.class).create();
        ComponentName name = new ComponentName(app, PlaybackService.class);
        Intent bind = new Intent(app, PlaybackService.class).setAction(PlaybackService.BIND_ACTION);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, controller.get().onBind(bind));
        shadowOf(app).setComponentNameAndServiceForBindService(name, controller.get().onBind(new Intent(MediaSessionService.SERVICE_INTERFACE)));
        return controller;
    }
}
