/*
 * Checks which cookie strings CloudLoginActivity.tryCaptureCookie accepts for a cloud provider:
 * each test builds the login screen in web mode for one provider, feeds it cookie strings, and
 * asserts the returned flag and, where shown, captureShown.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.CloudProvider;

/** Which captured cookies count as a drive login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CookieCaptureTest {
    /**
     * Each copy adds 68 characters ("; other=" plus 60 x's), so two copies push any cookie past
     * 120 characters without adding a login key.
     */
    static final String PAD = "; other=" + "x".repeat(60);

    /**
     * Only create() runs, so the screen is built but not started; the provider is passed by its
     * id.
     */
    CloudLoginActivity screen(CloudProvider provider) {
        Intent intent = new Intent().putExtra("provider", provider.id).putExtra("mode", "web");
        return Robolectric.buildActivity(CloudLoginActivity.class, intent).create().get();
    }

    @Test
    public void twoLoginKeysAnd120CharactersAreNeeded() {
        CloudLoginActivity activity = screen(CloudProvider.P115);
        assertFalse(activity.tryCaptureCookie("SEID=2" + PAD + PAD, false));
        String twoKeys = "UID=1; SEID=2" + PAD + PAD;
        // twoKeys is 149 characters (13 + 136). Cut to 119, it still holds UID and SEID but is one
        // short of 120, so it is refused.
        assertFalse(activity.tryCaptureCookie(twoKeys.substring(0, 119), false));
        assertTrue(activity.tryCaptureCookie(twoKeys, false));
        assertTrue(activity.captureShown);
    }

    @Test
    public void aliyunNeedsOneTokenAndExperimentalDrivesAreNeverSaved() {
        assertFalse(screen(CloudProvider.ALIYUN).tryCaptureCookie("session=1; a=2", false));
        assertTrue(screen(CloudProvider.ALIYUN).tryCaptureCookie("login_aliyunid=someone; a=2", false));
        CloudLoginActivity experimental = screen(CloudProvider.P123);
        assertFalse(experimental.tryCaptureCookie("authorToken=1; token=2" + PAD + PAD, false));
        assertFalse(experimental.captureShown);
    }
}
