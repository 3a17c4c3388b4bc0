/*
 * Drives the cloud screens under Robolectric, with a LocalBackend stored as backend_url before
 * each test and stopped after it. The first test seeds a P115 login, opens CloudActivity and
 * checks the logged-in row. It then clears through the confirm dialog and checks that every seeded
 * value is gone and the row has reverted. The second test opens CloudLoginActivity, types a cookie
 * into the manual-login dialog and accepts a second dialog until the cookie is saved and the
 * activity finishes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.CloudActivity;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

import keystore.AndroidKeyStoreProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The cloud screen shows a drive with a stored login as logged in; clearing it drops the
 * stored cookie, its published copy, the drive's spider keys and the carried auth values. A cookie
 * pasted by hand on the login screen is checked, offered for saving and saved on confirming.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class CloudScreenTest {
    static final String COOKIE = "UID=1234_A1_1700000000; CID=abcdef0123456789abcdef0123456789; SEID=0123456789abcdef0123456789abcdef0123456789abcdef";

    LocalBackend backend;

    @Before
    public void start() throws Exception {
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
        AndroidKeyStoreProvider.install();
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void aLoggedInDriveIsShownAndClearingLogsItOut() {
        SyncUtils.saveCookie(CloudProvider.P115, COOKIE);
        // putPreference takes the value first and the key second, as with backend_url above, so
        // this stores "spider" under cache_SEID; clearing must empty it.
        AppUtils.putPreference("spider", "cache_SEID");
        // This is a carried auth entry keyed by host; after clearing, CloudCache.entries must be
        // empty.
        CloudCache.entries.put("webapi.115.com", "token");
        CloudActivity activity = Robolectric.buildActivity(CloudActivity.class).setup().get();
        // Runs the work posted to the main looper during setup before the fragment's views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        CloudFragment fragment = activity.loginFragment;
        assertEquals(activity.getString(R.string.keep_manage), fragment.binding.p115Login.getText().toString());
        assertEquals(View.VISIBLE, fragment.binding.p115ActionRow.getVisibility());
        // Saving the cookie already wrote a copy under cache_cloud_cookie_115, so the clear below
        // has something to remove.
        assertEquals(COOKIE, AppUtils.getStringPreference("cache_cloud_cookie_115", ""));

        // The clear button opens a dialog; the actual clear is started from that dialog's
        // R.id.clear view.
        fragment.binding.p115Clear.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.clear).performClick();
        assertEquals("", SyncUtils.getCookie(CloudProvider.P115));
        assertEquals("", AppUtils.getStringPreference("cache_cloud_cookie_115", ""));
        assertEquals("", AppUtils.getStringPreference("cache_SEID", ""));
        assertTrue(CloudCache.entries.isEmpty());
        // The dialog dismisses itself, and the P115 row goes back to the login label with its
        // action row hidden.
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.cloud_login), fragment.binding.p115Login.getText().toString());
        assertEquals(View.GONE, fragment.binding.p115ActionRow.getVisibility());
    }

    /**
     * Depth-first search that returns the first EditText in the view tree, or null, so the
     * dialog's input can be reached without knowing its id.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aPastedCookieIsCheckedAndOfferedForSaving() {
        Intent intent = new Intent().putExtra("provider", CloudProvider.P115.id).putExtra("mode", "method");
        CloudLoginActivity activity = Robolectric.buildActivity(CloudLoginActivity.class, intent).setup().get();
        activity.binding.manualLogin.performClick();
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        // An extra pair is appended after the three cookie pairs, so the offered and saved value
        // must be the whole pasted text, not just COOKIE.
        String pasted = COOKIE + "; other=" + "x".repeat(20);
        // The same " Cookie: " prefix and newline wrap as in CloudCookieTest; cookieSnapshot and
        // the stored cookie must both equal the bare pasted text.
        findEditText(input.getWindow().getDecorView()).setText(" Cookie: " + pasted + "\n");
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work queued by the positive click before the next dialog is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // A new dialog, distinct from the input dialog, must be showing; captureShown and
        // cookieSnapshot record what is being offered.
        assertTrue(confirm != input && confirm.isShowing());
        assertTrue(activity.captureShown);
        assertEquals(pasted, activity.cookieSnapshot);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once the confirm button is clicked and the looper idled, the cookie is stored for P115
        // and the activity is finishing.
        assertEquals(pasted, SyncUtils.getCookie(CloudProvider.P115));
        assertTrue(activity.isFinishing());
    }
}
