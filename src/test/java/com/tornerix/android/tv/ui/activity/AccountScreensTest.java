/*
 * Drives AccountActivity and RegisterActivity against a LocalBackend whose address is saved as
 * backend_url before each screen is built. Replies are set per path before the click that needs
 * them, and each request is then read back with await so the test can check what was sent. waitFor
 * lets background network work and main-looper updates finish before the assertions. The backend
 * is stopped after each test.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Config;

import unnamed.AccountSession;
import unnamed.AppUtils;
import unnamed.LocalBackend;

/** The account screens: log in and out, register and come back to the filled form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class AccountScreensTest {
    @Rule
    public LocalNetwork guard = new LocalNetwork();
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        // A new backend per test, saved as the preference before any activity starts, so the
        // screens call this instance.
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /**
     * Polls up to 800 times, 25 ms apart (about 20 s). Each round idles the main looper so posted
     * UI updates run. The final assert makes a timeout fail the test.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loginShowsTheAccountAndLogoutTheForm() throws Exception {
        // The login reply is set before the click, because the request goes out as soon as login
        // is tapped.
        backend.reply("/api/app/auth/login/", 200, "{\"access_token\":\"t1\",\"user\":{\"username\":\"amy\",\"nickname\":\"Amy\"}}");
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.binding.loginPanel.getVisibility());
        // The spaces around the name must be trimmed: the body asserted below carries "amy".
        activity.binding.username.setText(" amy ");
        activity.binding.password.setText("secret");
        activity.binding.login.performClick();
        waitFor(() -> activity.binding.accountPanel.getVisibility() == View.VISIBLE);
        assertEquals("Amy", activity.binding.accountName.getText().toString());
        JSONObject sent = new JSONObject(backend.await("/api/app/auth/login/").body);
        assertEquals("amy", sent.getString("username"));
        assertEquals("secret", sent.getString("password"));
        // After login, the app must call the sync path with the token from the login reply as a
        // Bearer header.
        assertEquals("Bearer t1", backend.await("/api/app/sync/").headers.get("Authorization").get(0));

        // Logout takes effect at once, so the session and the panel are checked without waitFor.
        activity.binding.logout.performClick();
        assertFalse(AccountSession.isLoggedIn());
        assertEquals(View.VISIBLE, activity.binding.loginPanel.getVisibility());
    }

    @Test
    public void registrationSendsTheCaptchaAndFillsTheLoginForm() throws Exception {
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        account.binding.register.performClick();
        // The intent that register starts is captured and reused to build RegisterActivity, so the
        // screen gets the same extras.
        Intent open = shadowOf(account).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), open.getComponent().getClassName());

        // The captcha is fetched when the screen is set up, so its reply must be in place first.
        // An empty image is enough to set the captcha id.
        backend.reply("/api/app/auth/captcha/", 200, "{\"captcha_id\":\"c1\",\"image_base64\":\"\"}");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();
        waitFor(() -> "c1".equals(register.captchaId));
        register.binding.username.setText("bob");
        register.binding.password.setText("pw123456");
        register.binding.passwordConfirm.setText("pw123456");
        ((android.widget.EditText) register.binding.captcha).setText(" x7 ");
        register.binding.register.performClick();
        // The screen finishes once registration succeeds. The captcha code " x7 " must be sent
        // trimmed, together with the id c1.
        waitFor(register::isFinishing);
        JSONObject sent = new JSONObject(backend.await("/api/app/auth/register/").body);
        assertEquals("c1", sent.getString("captcha_id"));
        assertEquals("x7", sent.getString("captcha_code"));
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        // Handing the register result back to the account screen must fill its username field with
        // the new name.
        shadowOf(account).receiveResult(open, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertEquals("bob", account.binding.username.getText().toString());
    }
}
