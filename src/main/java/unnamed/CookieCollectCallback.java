package unnamed;

import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

/**
 * Second step of collecting a login: adds the page's storage entries to the cookies already read
 * and tries the capture again. A save the user asked for that still finds nothing says so.
 */
public final class CookieCollectCallback implements ValueCallback<String> {
    public final CloudLoginActivity activity;
    public final String cookie;
    public final boolean forceSnapshot;
    public final boolean finishAfterSave;

    public CookieCollectCallback(CloudLoginActivity activity, String cookie, boolean forceSnapshot, boolean finishAfterSave) {
        this.activity = activity;
        this.cookie = cookie;
        this.forceSnapshot = forceSnapshot;
        this.finishAfterSave = finishAfterSave;
    }

    @Override
    public void onReceiveValue(String storage) {
        String combined = TextUtils.isEmpty(storage) ? cookie : TextUtils.isEmpty(cookie) ? storage : cookie + "; " + storage;
        if (!activity.tryCaptureCookie(combined, forceSnapshot) && finishAfterSave) {
            MediaSecret.showToast(R.string.cloud_cookie_waiting);
        }
    }
}
