package unnamed;

import com.tornerix.android.tv.db.AppDatabase;

import java.lang.reflect.Field;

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
}
