/*
 * Registration screen: createBinding inflates the layout and checks that eight child views exist,
 * and onContentReady attaches listeners to the back button, the captcha image, the register button
 * and the captcha field's editor action. onInitialize shows the configured backend URL and then
 * hands a TaskRunnable to BackgroundExecutor. getErrorMessage converts backend error strings into
 * localized text. trimmedText is a null-safe reader for the input fields.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.textview.MaterialTextView;

import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.BackgroundExecutor;
import unnamed.EditorActionHandler;
import unnamed.RegisterBinding;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import unnamed.RegisterClickListener;
import unnamed.TaskRunnable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public class RegisterActivity extends NetworkAwareActivity {

    public static final int DEFAULT = 0;

    public RegisterBinding binding;
    public String message;
    /** Id of the captcha shown (from /auth/captcha/), sent back with the register request. */
    public String captchaId;

    @Override
    public final ViewBinding createBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_register, null, false);
        // id follows the lookup in progress, so the failure report names the first view that is
        // missing rather than the last one checked.
        int id = R.id.back;
        AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
        if (back != null) {
            id = R.id.backendText;
            MaterialTextView backendText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.backendText);
            if (backendText != null) {
                id = R.id.captcha;
                EditText captcha = (EditText) ViewBindings.findChildViewById(view, R.id.captcha);
                if (captcha != null) {
                    id = R.id.captchaImage;
                    AppCompatImageView captchaImage = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.captchaImage);
                    if (captchaImage != null) {
                        id = R.id.password;
                        EditText password = (EditText) ViewBindings.findChildViewById(view, R.id.password);
                        if (password != null) {
                            id = R.id.passwordConfirm;
                            EditText passwordConfirm = (EditText) ViewBindings.findChildViewById(view, R.id.passwordConfirm);
                            if (passwordConfirm != null) {
                                id = R.id.register;
                                MaterialTextView register = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.register);
                                if (register != null) {
                                    id = R.id.username;
                                    EditText username = (EditText) ViewBindings.findChildViewById(view, R.id.username);
                                    if (username != null) {
                                        return binding = new RegisterBinding((LinearLayoutCompat) view, back, backendText, captcha, captchaImage, password, passwordConfirm, register, username);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a required view is absent; binding is left unset and null is returned.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void onContentReady() {
        // The back, captcha image and register views share one listener class, and each instance
        // is told apart only by the integer it is given (0, 1, 2).
        binding.back.setOnClickListener(new RegisterClickListener(this, 0));
        ((AppCompatImageView) binding.captchaImage).setOnClickListener(new RegisterClickListener(this, 1));
        binding.register.setOnClickListener(new RegisterClickListener(this, 2));
        ((EditText) binding.captcha).setOnEditorActionListener(new EditorActionHandler(this, 4));
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        // Places the current AppSettings backend URL into the account_backend_value format string,
        // so the label follows whatever backend is configured when the screen opens.
        binding.backendText.setText(getString(R.string.account_backend_value, AppSettings.getBackendUrl()));
        // Started only after the backend label has been set, at the end of initialization.
        BackgroundExecutor.execute(new TaskRunnable(this, 24));
    }

    // Maps a backend error code to a readable message.
    public final String getErrorMessage(String error) {
        // A null error maps straight to the generic unknown message, which keeps the contains
        // calls below from being made on null.
        if (error == null) {
            return getString(R.string.account_error_unknown);
        }
        // Codes are matched with contains, not equality, so a wrapped text such as "error:
        // username_exists" still matches. The first match wins, so a string that holds both
        // captcha_required and captcha_expired returns the required message.
        if (error.contains("username_exists")) {
            return getString(R.string.account_error_username_exists);
        }
        if (error.contains("invalid_credentials")) {
            return getString(R.string.account_error_invalid_credentials);
        }
        if (error.contains("user_disabled")) {
            return getString(R.string.account_error_user_disabled);
        }
        if (error.contains("username_length_invalid")) {
            return getString(R.string.account_error_username_length);
        }
        if (error.contains("username_format_invalid")) {
            return getString(R.string.account_error_username_format);
        }
        if (error.contains("password_length_invalid")) {
            return getString(R.string.account_error_password_length);
        }
        if (error.contains("captcha_required")) {
            return getString(R.string.account_captcha_required);
        }
        if (error.contains("captcha_expired")) {
            return getString(R.string.account_captcha_expired);
        }
        if (error.contains("captcha_invalid")) {
            return getString(R.string.account_captcha_invalid);
        }
        if (error.contains("captcha_gd_missing")) {
            return getString(R.string.account_captcha_unavailable);
        }
        // Checked only after every known code; whitespace-only input such as "   " gives the
        // unknown message, and any other unrecognized text is returned unchanged.
        if (error.trim().isEmpty()) {
            return getString(R.string.account_error_unknown);
        }
        return error;
    }

    /**
     * Returns "" when the Editable is null and otherwise the trimmed text; for example "  bob "
     * becomes "bob".
     */
    public static String trimmedText(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }
}
