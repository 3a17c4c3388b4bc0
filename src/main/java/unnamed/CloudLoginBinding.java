/*
 * Holds the views of the cloud login screen, one final field each, all set once by the
 * constructor. Nothing here inflates or finds the views; the caller builds them and passes them
 * in, and getRoot hands back the outer layout as the screen's content. The two page containers
 * (methodPage, webPage) group the chooser's login options and the web view with its save button,
 * title and progress.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_cloud_login: the login method chooser and the web login page. */
public final class CloudLoginBinding implements ViewBinding {
    /**
     * The outermost layout and the only view getRoot returns; each other field sits somewhere
     * inside it.
     */
    public final LinearLayoutCompat root;
    public final LinearLayoutCompat manualLogin;
    public final AppCompatImageView methodBack;
    /**
     * The chooser page, scrollable, holding the manual, QR and web login rows.
     */
    public final NestedScrollView methodPage;
    public final MaterialTextView methodTitle;
    public final LinearProgressIndicator progress;
    public final LinearLayoutCompat qrLogin;
    public final MaterialButton saveCookie;
    public final MaterialTextView status;
    /**
     * The page where the drive's login site loads and its cookies are read for saving.
     */
    public final WebView web;
    public final AppCompatImageView webBack;
    public final LinearLayoutCompat webLogin;
    /**
     * The container of the web login page, the counterpart of methodPage.
     */
    public final LinearLayoutCompat webPage;
    public final MaterialTextView webTitle;

    /**
     * Parameters follow field order, and several share a type, such as five LinearLayoutCompat and
     * three MaterialTextView. Swapping two of the same type still compiles, so callers must keep
     * this order.
     */
    public CloudLoginBinding(LinearLayoutCompat root, LinearLayoutCompat manualLogin,
            AppCompatImageView methodBack, NestedScrollView methodPage,
            MaterialTextView methodTitle, LinearProgressIndicator progress,
            LinearLayoutCompat qrLogin, MaterialButton saveCookie, MaterialTextView status,
            WebView web, AppCompatImageView webBack, LinearLayoutCompat webLogin,
            LinearLayoutCompat webPage, MaterialTextView webTitle) {
        this.root = root;
        this.manualLogin = manualLogin;
        this.methodBack = methodBack;
        this.methodPage = methodPage;
        this.methodTitle = methodTitle;
        this.progress = progress;
        this.qrLogin = qrLogin;
        this.saveCookie = saveCookie;
        this.status = status;
        this.web = web;
        this.webBack = webBack;
        this.webLogin = webLogin;
        this.webPage = webPage;
        this.webTitle = webTitle;
    }

    /**
     * Returns root rather than either page, so the whole screen is attached whichever page is
     * showing.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
