/*
 * The app's Application sets a static instance and a main-looper handler that the static post and
 * cancel helpers use, so those helpers work only once the object is built. onCreate applies the
 * theme, refreshes cookies, registers a notification channel and may post one device report. It
 * then registers itself for activity lifecycle callbacks. Those callbacks log events, count
 * started activities to keep session flags in preferences, retry registration and track the
 * resumed activity.
 */
package com.tornerix.android.tv;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.AccountSession;
import unnamed.AppContextProvider;
import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.BackgroundExecutor;
import unnamed.BackupTaskBase;
import unnamed.CloudCookieUtil;
import unnamed.DefaultHolder;
import unnamed.DeviceReportConfig;
import unnamed.EventLog;
import unnamed.ExceptionLinker;
import unnamed.Exceptions;
import unnamed.PackageOverride;
import unnamed.RegisterLifecycleManager;
import unnamed.RegisterTask;
import unnamed.ReportClient;
import unnamed.Strings;
import unnamed.UiUtils;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.os.HandlerCompat;

public class App extends Application implements Application.ActivityLifecycleCallbacks {

    public final Gson gson;
    public final Handler mainHandler;
    /**
     * Wall-clock milliseconds at construction.
     */
    public final long startTime;
    /**
     * When non-null, it replaces both the package manager and the package name, so the two
     * overrides below always agree.
     */
    public PackageOverride packageOverride;
    /**
     * Set on resume and cleared on pause only by the same activity.
     */
    public Activity currentActivity;
    /**
     * Activities started but not yet stopped; zero means nothing is visible.
     */
    public int startedCount;
    /**
     * Assigned first thing in the constructor, so field initialisers and static helpers can reach
     * it.
     */
    public static volatile App instance;

    public App() {
        instance = this;
        this.gson = new Gson();
        this.startTime = System.currentTimeMillis();
        Looper mainLooper = Looper.getMainLooper();
        Handler handler;
        // An async handler's messages are not held back by sync barriers on the main looper.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerCompat.createAsync(mainLooper);
        } else {
            // Below API 28 the same async handler comes from reflection; if the constructor can't
            // be found or called, a plain synchronous handler is used instead.
            try {
                // Async handler through the hidden Handler(Looper, Callback, boolean) constructor
                Class[] types = {Looper.class, Handler.Callback.class, boolean.class};
                handler = (Handler) Handler.class.getDeclaredConstructor(types).newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                Exceptions.sneakyThrow(cause);
                throw null;
            }
        }
        this.mainHandler = handler;
    }

    public static void postOnMain(Runnable task) {
        instance.mainHandler.post(task);
    }

    /**
     * Any pending copy is removed first, so at most one copy of the task waits; a negative delay
     * only cancels, for example -1.
     */
    public static void postDelayedOnMain(Runnable task, long delayMillis) {
        instance.mainHandler.removeCallbacks(task);
        if (delayMillis >= 0L) {
            instance.mainHandler.postDelayed(task, delayMillis);
        }
    }

    public static void cancelOnMain(Runnable task) {
        instance.mainHandler.removeCallbacks(task);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate, so the provider holds a context as early as possible, and only
        // weakly.
        AppContextProvider.instance.contextRef = new WeakReference<>(base);
    }

    @Override
    public final PackageManager getPackageManager() {
        return packageOverride != null ? packageOverride : getBaseContext().getPackageManager();
    }

    @Override
    public final String getPackageName() {
        return packageOverride != null ? packageOverride.packageName : getBaseContext().getPackageName();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Any stored value other than 0 or 2 is treated as 1; for example, a stored 5 gives 1.
        int mode = AppUtils.getIntPreference(1, "theme_mode");
        if (mode != 0 && mode != 2) mode = 1;
        UiUtils.applyThemeMode(mode);
        CloudCookieUtil.refreshCookies();
        // The "default" notification channel with the builder's defaults (badge, default sound,
        // no lights, no vibration). Notification channels exist only from API 26; below that
        // NotificationManagerCompat registers nothing.
        NotificationManagerCompat.from(instance).createNotificationChannel(
                new NotificationChannelCompat.Builder("default", NotificationManagerCompat.IMPORTANCE_LOW)
                        .setName("default").build());
        // The report goes out at most once per process and only when the last report time is older
        // than the interval. Here a missing preference reads as "0", so the elapsed time is the
        // whole epoch time.
        boolean needsReport = DeviceReportConfig.reported;
        if (!needsReport) {
            boolean shouldReport;
            try {
                String lastAt = AppUtils.getStringPreference("device_report_last_at", "0");
                long lastTime = Long.parseLong(lastAt);
                shouldReport = System.currentTimeMillis() - lastTime > DeviceReportConfig.intervalMs;
            } catch (Exception ignored) {
                // A value that is not a number forces a report rather than blocking it.
                shouldReport = true;
            }
            if (shouldReport) {
                String backendUrl = AppSettings.getBackendUrl();
                if (backendUrl == null) backendUrl = "";
                // Whitespace and every trailing slash are stripped, so "base//" gives
                // "base/device/". A null or blank backend means no report.
                backendUrl = backendUrl.trim();
                while (backendUrl.endsWith("/")) {
                    backendUrl = Strings.dropLast(1, 0, backendUrl);
                }
                String reportUrl = TextUtils.isEmpty(backendUrl) ? "" : backendUrl + "/device/";
                if (!TextUtils.isEmpty(reportUrl)) {
                    // The flag is set before the request is sent, so a failed request is not
                    // retried in this process.
                    DeviceReportConfig.reported = true;
                    Map headers = Collections.singletonMap("Content-Type", "application/json");
                    RequestBody body = RequestBody.create(
                            ExceptionLinker.buildDeviceInfo().toString(),
                            DeviceReportConfig.mediaType);
                    // The request is sent asynchronously on the shared client, and its response
                    // goes to the BackupTaskBase callback.
                    DefaultHolder.getClient()
                            .newCall(new Request.Builder()
                                    .url(reportUrl)
                                    .headers(Headers.of(headers))
                                    .post(body)
                                    .build())
                            .enqueue(new BackupTaskBase(19));
                }
            }
        }
        ReportClient.handleSessionStart();
        // Callbacks are registered last, once the setup above is done.
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        MediaType jsonType = ReportClient.jsonMediaType;
        EventLog.recordActivityEvent(activity, "created");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        // Any start marks the session as running and not clean; the last stop marks it clean
        // again.
        startedCount++;
        MediaType jsonType = ReportClient.jsonMediaType;
        AppUtils.putPreference(Boolean.TRUE, "issue_session_running");
        AppUtils.putPreference(Boolean.FALSE, "issue_session_clean");
        EventLog.recordActivityEvent(activity, "started");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        MediaType jsonType = ReportClient.jsonMediaType;
        EventLog.recordActivityEvent(activity, "resumed");
        // Retry registration at most every five minutes while not registered
        if (AccountSession.isLoggedIn() && !RegisterLifecycleManager.registered) {
            long now = System.currentTimeMillis();
            if (now - RegisterLifecycleManager.lastAttemptAt >= 300000L) {
                RegisterLifecycleManager.lastAttemptAt = now;
                BackgroundExecutor.execute(new RegisterTask(1));
            }
        }
        // Paired with onActivityPaused. A pause from an older activity that arrives after a newer
        // one resumed leaves the newer one in place.
        if (activity != instance.currentActivity) {
            currentActivity = activity;
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        MediaType jsonType = ReportClient.jsonMediaType;
        EventLog.recordActivityEvent(activity, "paused");
        if (activity == instance.currentActivity) currentActivity = null;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        MediaType jsonType = ReportClient.jsonMediaType;
        EventLog.recordActivityEvent(activity, "stopped");
        // Guarded so an unmatched stop can't drive the count negative.
        if (startedCount > 0) startedCount--;
        // When no activity is left started, the session is marked clean and the heartbeat
        // preference gets the current time in milliseconds as a string.
        if (startedCount == 0) {
            AppUtils.putPreference(Boolean.TRUE, "issue_session_running");
            AppUtils.putPreference(Boolean.TRUE, "issue_session_clean");
            AppUtils.putPreference(String.valueOf(System.currentTimeMillis()), "issue_last_heartbeat");
        }
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        MediaType jsonType = ReportClient.jsonMediaType;
        EventLog.recordActivityEvent(activity, "destroyed");
    }
}
