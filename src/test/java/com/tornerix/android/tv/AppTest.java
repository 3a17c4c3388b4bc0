/*
 * Robolectric tests of the background reporting: the device report is sent at most once per
 * process and only after the stored interval has passed, the session running and clean flags
 * follow activity starts and stops, and a session left unclean is reported on the next start. The
 * backend URL is stored with a trailing slash, and each test drives App callbacks or ReportClient
 * directly and then inspects the calls LocalBackend recorded or the preferences that were written.
 */
package com.tornerix.android.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.AppUtils;
import unnamed.DeviceReportConfig;
import unnamed.PendingIssueUtil;
import unnamed.ReportClient;
import unnamed.LocalBackend;

/** App start and background work: the device report and the session health reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AppTest {
    private LocalBackend backend;
    private App app;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        app = (App) RuntimeEnvironment.getApplication();
        AppUtils.putPreference(backend.url() + "/", "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * This returns the stored time of the last device report in milliseconds, or 0 when none is
     * stored.
     */
    private static long lastReport() {
        return Long.parseLong(AppUtils.getStringPreference("device_report_last_at", "0"));
    }

    @Test
    public void theDeviceIsReportedOncePerProcessAndAgainOnlyAfterTheInterval() throws Exception {
        // This is half an interval ago, so the report is not yet due and no "/device/" call may
        // appear.
        long recent = System.currentTimeMillis() - DeviceReportConfig.intervalMs / 2;
        AppUtils.putPreference(String.valueOf(recent), "device_report_last_at");
        // The once-per-process flag is cleared so the first onCreate can report at all.
        DeviceReportConfig.reported = false;
        app.onCreate();
        Thread.sleep(300);
        assertEquals(0, backend.calls.stream().filter(c -> c.path.equals("/device/")).count());

        // Now the time is 1.5 intervals ago, so the report is due and a POST carrying the install
        // id is expected.
        AppUtils.putPreference(String.valueOf(recent - DeviceReportConfig.intervalMs), "device_report_last_at");
        app.onCreate();
        LocalBackend.Call call = backend.await("/device/");
        assertNotNull(call);
        assertEquals("POST", call.method);
        assertEquals(AppUtils.getOrCreateInstallId(), new JSONObject(call.body).getString("install_id"));
        // The stored time must move past recent, which shows the time is written after the report.
        for (int i = 0; i < 400 && lastReport() < recent; i++) Thread.sleep(50);
        assertTrue(lastReport() > recent);

        // Even with a stored time of "0", this third start must add no call, because the process
        // has already reported, so the count stays 1.
        AppUtils.putPreference("0", "device_report_last_at");
        app.onCreate();
        Thread.sleep(300);
        assertEquals(1, backend.calls.stream().filter(c -> c.path.equals("/device/")).count());
    }

    @Test
    public void theSessionIsCleanOnlyWhenEveryStartedScreenHasStopped() {
        // get() builds the activities without running their lifecycle, so the App callbacks are
        // called by hand.
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        app.onActivityStarted(first);
        app.onActivityStarted(second);
        assertTrue(AppUtils.getBooleanPreference("issue_session_running", false));
        assertTrue(!AppUtils.getBooleanPreference("issue_session_clean", true));
        // With one of two started screens stopped, the session must still not be clean.
        app.onActivityStopped(first);
        assertTrue(!AppUtils.getBooleanPreference("issue_session_clean", true));
        app.onActivityStopped(second);
        // A repeated stop of the same screen still leaves the session clean with a heartbeat
        // written, and a later start marks it not clean again.
        app.onActivityStopped(second);
        assertTrue(AppUtils.getBooleanPreference("issue_session_clean", false));
        assertNotEquals("", AppUtils.getStringPreference("issue_last_heartbeat", ""));
        app.onActivityStarted(first);
        assertTrue(!AppUtils.getBooleanPreference("issue_session_clean", true));
    }

    @Test
    public void aSessionThatDidNotEndCleanlyIsReportedAndUploaded() throws Exception {
        // These flags mimic an earlier session that was running, never ended clean, and last beat
        // at "1234".
        AppUtils.putPreference(Boolean.TRUE, "issue_session_running");
        AppUtils.putPreference(Boolean.FALSE, "issue_session_clean");
        AppUtils.putPreference("1234", "issue_last_heartbeat");
        // The canned reply gives the upload a report id to receive.
        backend.reply("/report/", 200, "{\"report_id\":\"r1\"}");
        ReportClient.registered = false;
        // The leftover flags must yield an "abnormal_exit" report whose context carries the old
        // heartbeat and whose X-signature header is 64 characters long.
        ReportClient.handleSessionStart();
        LocalBackend.Call call = backend.await("/report/");
        assertNotNull(call);
        JSONObject report = new JSONObject(call.body);
        assertEquals("abnormal_exit", report.getString("type"));
        assertEquals("1234", report.getJSONObject("context").getString("last_heartbeat"));
        assertEquals(64, call.headers.get("X-signature").get(0).length());
        // This waits up to 20 s for the pending issue to leave the queue, and then exactly one
        // file must be in issues/sent.
        for (int i = 0; i < 400 && !PendingIssueUtil.listPendingIssues().isEmpty(); i++) Thread.sleep(50);
        assertTrue(PendingIssueUtil.listPendingIssues().isEmpty());
        assertEquals(1, new File(app.getFilesDir(), "issues/sent").list().length);
        // The flags now say this session is running and not yet clean.
        assertTrue(!AppUtils.getBooleanPreference("issue_session_clean", true));
    }
}
