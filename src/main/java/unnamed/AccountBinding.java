/*
 * Holds references to the account screen's views. The constructor hands each one in once, and none
 * is reassigned afterwards. Callers such as the account click listener read the form fields
 * straight from these public finals. getRoot returns the top-level layout, which the host sets as
 * its content.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_account: the account screen's login form and signed-in panel. */
public final class AccountBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final MaterialTextView accountName;
    public final LinearLayoutCompat accountPanel;
    public final MaterialTextView accountSubtitle;
    public final AppCompatImageView back;
    public final MaterialTextView backendText;
    public final MaterialTextView login;
    public final LinearLayoutCompat loginPanel;
    public final MaterialTextView logout;
    /**
     * The login action reads this field. It treats a null text as empty and refuses to send a
     * request when the text is empty.
     */
    public final EditText password;
    public final MaterialTextView register;
    public final MaterialTextView syncState;
    /**
     * The login action reads this field trimmed, and an empty result stops the login with a hint
     * toast.
     */
    public final EditText username;

    /**
     * Stores each view exactly as given; no null checks are made here.
     */
    public AccountBinding(LinearLayoutCompat root, MaterialTextView accountName,
            LinearLayoutCompat accountPanel, MaterialTextView accountSubtitle,
            AppCompatImageView back, MaterialTextView backendText, MaterialTextView login,
            LinearLayoutCompat loginPanel, MaterialTextView logout, EditText password,
            MaterialTextView register, MaterialTextView syncState, EditText username) {
        this.root = root;
        this.accountName = accountName;
        this.accountPanel = accountPanel;
        this.accountSubtitle = accountSubtitle;
        this.back = back;
        this.backendText = backendText;
        this.login = login;
        this.loginPanel = loginPanel;
        this.logout = logout;
        this.password = password;
        this.register = register;
        this.syncState = syncState;
        this.username = username;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
