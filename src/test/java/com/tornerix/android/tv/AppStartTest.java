/*
 * Robolectric tests of the app start: a stored theme mode picks the night mode, a "default"
 * notification channel is created, the start-up initializer selects CrashActivity as the crash
 * screen, and a logged-in account is registered on activity resume but not again soon after.
 * Before each test a LocalBackend is started and its URL is stored as the "backend_url"
 * preference, and after each test the backend is stopped.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.startup.InitializationProvider;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.tornerix.android.tv.ui.activity.LocalNetwork;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppUtils;
import unnamed.LocalBackend;
import unnamed.RegisterLifecycleManager;

/** App start: the theme and notification channel, the start-up initializer, the account registration retry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppStartTest {
    @Rule
    public LocalNetwork network = new LocalNetwork();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        // A fresh backend per test, stopped in stop(), keeps one test's recorded calls out of the
        // next.
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theStoredThemeAndTheChannelAreSetAndTheCrashScreenIsChosen() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        // A theme mode of 2 must give MODE_NIGHT_YES, while 7 must give MODE_NIGHT_NO.
        AppUtils.putPreference(2, "theme_mode");
        // onCreate is called again by hand, so the preference written just before it is read.
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        AppUtils.putPreference(7, "theme_mode");
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertNotNull(((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotificationChannel("default"));

        // Robolectric creates no manifest provider by itself; the app's start would run this one first.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        // The private static field is cleared by reflection, so the next EventBus.getDefault()
        // builds a new bus instead of reusing one from an earlier start.
        bus.setAccessible(true);
        bus.set(null, null);
        // The authority is the package name plus ".androidx-startup", matching the androidx
        // startup provider.
        Robolectric.setupContentProvider(InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        assertEquals(CrashActivity.class, CaocConfig.Builder.create().get().getErrorActivityClass());
    }

    @Test
    public void aLoggedInAccountIsRegisteredOnResumeAtMostEveryFiveMinutes() throws Exception {
        // The token marks the account as logged in, and both static fields are reset so state left
        // by another test cannot block this attempt.
        AppUtils.putPreference("t1", "account_token");
        RegisterLifecycleManager.registered = false;
        RegisterLifecycleManager.lastAttemptAt = 0;
        // setup() drives the activity to resume, which starts the registration.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals("Bearer t1", backend.await("/api/app/sync/").headers.get("Authorization").get(0));
        // This polls for up to 400 × 50 ms = 20 s while the registration finishes off the test
        // thread.
        for (int i = 0; i < 400 && !RegisterLifecycleManager.registered; i++) Thread.sleep(50);
        assertTrue(RegisterLifecycleManager.registered);

        // registered is set to false, so only the recent attempt time can stop a second call, and
        // the call count must stay the same 300 ms after the next resume.
        RegisterLifecycleManager.registered = false;
        int calls = backend.calls.size();
        Robolectric.buildActivity(Activity.class).setup();
        Thread.sleep(300);
        assertEquals(calls, backend.calls.size());
    }
}
