/*
 * Opens ContactAuthorActivity with a LocalBackend saved as backend_url, then checks which reward
 * images show. It sets the two value fields and taps each row, checking that the clipboard then
 * holds that row's own value and that a copied toast appears. The backend is created before the
 * screen is built and stopped after the test.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.App;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppUtils;
import unnamed.LocalBackend;

/** The contact screen: both reward QR codes show, and the QQ and WeChat rows copy their own value. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ContactAuthorTest {
    private LocalBackend backend;

    @Before
    public void start() throws Exception {
        // The backend is saved as the preference before the screen is built, so the screen uses
        // it.
        backend = new LocalBackend();
        AppUtils.putPreference(backend.url(), "backend_url");
    }

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void theQrCodesShowAndEachRowCopiesItsValue() {
        ContactAuthorActivity screen = Robolectric.buildActivity(ContactAuthorActivity.class).setup().get();
        // Both reward images must be visible and the pending placeholder hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rewardAlipayQr).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rewardWechatQr).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rewardWechatPending).getVisibility());
        ((TextView) screen.findViewById(R.id.qqValue)).setText("qq-1");
        ((TextView) screen.findViewById(R.id.wechatValue)).setText("wx-2");
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);

        // The values are set just before the clicks, so each row must copy what its TextView holds
        // at click time.
        screen.findViewById(R.id.qqRow).performClick();
        assertEquals("qq-1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.screens_copied), ShadowToast.getTextOfLatestToast());

        // The second copy replaces the first clip, so its first item must now be the other row's
        // value.
        screen.findViewById(R.id.wechatRow).performClick();
        assertEquals("wx-2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
