/*
 * Holds the views of the registration screen so that the activity and RegisterClickListener can
 * reach them directly. getRoot hands the outer layout to the framework as the screen's content.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

/** View binding of activity_register: the registration form with its captcha. */
public final class RegisterBinding implements ViewBinding {
    public final LinearLayoutCompat root;
    public final AppCompatImageView back;
    public final MaterialTextView backendText;
    public final EditText captcha;
    public final AppCompatImageView captchaImage;
    public final EditText password;
    public final EditText passwordConfirm;
    public final MaterialTextView register;
    public final EditText username;

    /**
     * Stores each view as given, with no null checks. RegisterClickListener reads username,
     * password, passwordConfirm and captcha from these fields, and uses captcha to hide the
     * keyboard.
     */
    public RegisterBinding(LinearLayoutCompat root, AppCompatImageView back,
            MaterialTextView backendText, EditText captcha, AppCompatImageView captchaImage,
            EditText password, EditText passwordConfirm, MaterialTextView register,
            EditText username) {
        this.root = root;
        this.back = back;
        this.backendText = backendText;
        this.captcha = captcha;
        this.captchaImage = captchaImage;
        this.password = password;
        this.passwordConfirm = passwordConfirm;
        this.register = register;
        this.username = username;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
