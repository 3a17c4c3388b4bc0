/*
 * Drives the feedback, crash, notice and update screens against a local backend whose /report/
 * reply carries report id "r1". The two report tests wait for the success toast built from that id
 * and then read the uploaded body back from the backend. The notice test reads an announcement
 * from /config, opens it from the list and checks the detail screen. The update test serves a
 * forced update and its APK, then checks the dialog and the install intent.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.LocalBackend;

/**
 * Feedback and the crash screen upload a report; the notice list opens a notice; a newer forced
 * update shows a dialog that cannot be cancelled and installs the APK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class SupportScreensTest {
    @Rule
    public LocalNetwork guard = new LocalNetwork();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
        backend.reply("/report/", 200, "{\"report_id\":\"r1\"}");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Up to 800 rounds of sleeping 25 ms and then idling the main looper, about 20 s in all; it
     * fails if the condition is still false at the end.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static String uploaded() {
        // The success text formatted with "r1" matches the id in the /report/ reply set in
        // start().
        return RuntimeEnvironment.getApplication().getString(R.string.issue_upload_success, "r1");
    }

    @Test
    public void feedbackIsUploadedWithTheNote() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) activity.binding.note).setText("no sound");
        ((TextView) activity.binding.contact).setText("me@x");
        activity.binding.submit.performClick();
        waitFor(() -> uploaded().equals(ShadowToast.getTextOfLatestToast()));
        JSONObject report = new JSONObject(backend.await("/report/").body);
        assertEquals("no sound", report.getString("user_note"));
        assertEquals("me@x", report.getString("contact"));
    }

    @Test
    public void theCrashScreenUploadsTheStackTrace() throws Exception {
        // The crash screen reads the stack trace from this extra; "boom" is then looked for in the
        // uploaded body.
        Intent crash = new Intent().putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom");
        CrashActivity activity = Robolectric.buildActivity(CrashActivity.class, crash).setup().get();
        activity.findViewById(R.id.upload).performClick();
        waitFor(() -> uploaded().equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(backend.await("/report/").body.contains("boom"));
    }

    @Test
    public void aNoticeOpensWithItsText() throws Exception {
        // An enabled announcement with status maintenance, which the detail screen shows through
        // update_notice_status_maintenance.
        backend.reply("/config", 200, "{\"announcement\":{\"enabled\":true,\"title\":\"Tonight\",\"text\":\"Down 1-2am\",\"status\":\"maintenance\"}}");
        UpdateNoticeActivity list = Robolectric.buildActivity(UpdateNoticeActivity.class).setup().get();
        LinearLayoutCompat rows = (LinearLayoutCompat) list.binding.noticeList;
        // The test waits for two rows and opens the second, which carries the announcement.
        waitFor(() -> rows.getChildCount() == 2);
        rows.getChildAt(1).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        NoticeDetailActivity detail = Robolectric.buildActivity(NoticeDetailActivity.class, open).setup().get();
        assertEquals("Tonight", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        assertEquals("Down 1-2am", ((TextView) detail.findViewById(R.id.content)).getText().toString());
        assertEquals(list.getString(R.string.update_notice_status_maintenance), ((TextView) detail.findViewById(R.id.status)).getText().toString());
    }

    @Test
    public void aForcedUpdateCannotBeCancelledAndInstallsTheApk() throws Exception {
        // A forced update with version code 580 whose APK is served by the same backend.
        backend.reply("/update", 200, "{\"name\":\"5.8.0\",\"desc\":\"fixes\",\"code\":580,\"force\":true,\"apk\":\"" + backend.url() + "/app.apk\"}");
        backend.reply("/app.apk", 200, "APK");
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The forced update's dialog cannot be dismissed.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.confirm).performClick();
        assertNotNull(backend.await("/app.apk"));
        // The install intent is looked for among activities started through the application
        // object.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
