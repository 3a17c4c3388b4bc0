/*
 * Checks LoginUtil.isAuthError on sample messages. Texts naming 401, an expired cookie or
 * "forbidden", in any letter case, count as auth errors. Other text, the empty string and null do
 * not, and none of these inputs may throw.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** When a cloud-drive error means "log in again". */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // App is not in the build yet
public class LoginUtilTest {

    @Test
    public void authErrorsAskForLoginWhateverTheirCase() {
        assertTrue(LoginUtil.isAuthError("HTTP 401"));
        assertTrue(LoginUtil.isAuthError("Cookie Expired, please retry"));
        assertTrue(LoginUtil.isAuthError("FORBIDDEN"));
    }

    @Test
    public void otherErrorsAndEmptyTextDoNot() {
        assertFalse(LoginUtil.isAuthError("timeout"));
        assertFalse(LoginUtil.isAuthError(""));
        assertFalse(LoginUtil.isAuthError(null));
    }
}
