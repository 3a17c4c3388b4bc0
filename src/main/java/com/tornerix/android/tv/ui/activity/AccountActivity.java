/*
 * Drives the account screen: it builds its view binding by hand, then shows either the login panel
 * or the account panel according to AccountSession, with the backend address, display name and
 * last sync time drawn from stored preferences. refreshState and onContentReady both read the
 * binding field, so they depend on createBinding having stored it first. onInitialize runs
 * refreshState, and onContentReady attaches the click and editor listeners. toErrorMessage turns
 * server error text into localized messages.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.fengshao.android.inbox.R;
import com.google.android.material.textview.MaterialTextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.AccountBinding;
import unnamed.AccountClickListener;
import unnamed.AccountEditorActionListener;
import unnamed.AccountSession;
import unnamed.AppUtils;
import unnamed.AppSettings;
import unnamed.ListenerEvent;
import unnamed.ErrorReporter;
import unnamed.NetworkAwareActivity;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

public class AccountActivity extends NetworkAwareActivity {
    /**
     * Code 0 is given to the login result callback, the back button and the password editor
     * listener.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * Set only by createBinding and left null if a required view is missing; the other methods
     * assume it is non-null.
     */
    public AccountBinding binding;

    public AccountActivity() {
        ActivityResultContracts.StartActivityForResult options = new ActivityResultContracts.StartActivityForResult();
        // Registered in the constructor because AndroidX requires result launchers to be
        // registered before the activity is started; results go to a ListenerEvent created with
        // code 0.
        loginLauncher = registerForActivityResult(options, new ListenerEvent(this, DEFAULT_STATE));
    }
    public final ActivityResultLauncher loginLauncher;

    @Override
    public final ViewBinding createBinding() {
        // Inflated with no parent and not attached, so the root can serve as the binding's root;
        // it is cast to LinearLayoutCompat, so the layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.activity_account, null, false);
        // id is moved to each view's resource ID just before that view is looked up, so when a
        // lookup returns null it still holds the ID of the view that failed.
        int id = R.id.accountName;
        MaterialTextView accountName = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.accountName);
        if (accountName != null) {
            id = R.id.accountPanel;
            LinearLayoutCompat accountPanel = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.accountPanel);
            if (accountPanel != null) {
                id = R.id.accountSubtitle;
                MaterialTextView accountSubtitle = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.accountSubtitle);
                if (accountSubtitle != null) {
                    id = R.id.back;
                    AppCompatImageView back = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.back);
                    if (back != null) {
                        id = R.id.backendText;
                        MaterialTextView backendText = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.backendText);
                        if (backendText != null) {
                            id = R.id.login;
                            MaterialTextView login = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.login);
                            if (login != null) {
                                id = R.id.loginPanel;
                                LinearLayoutCompat loginPanel = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.loginPanel);
                                if (loginPanel != null) {
                                    id = R.id.logout;
                                    MaterialTextView logout = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.logout);
                                    if (logout != null) {
                                        id = R.id.password;
                                        EditText password = (EditText) ViewBindings.findChildViewById(view, R.id.password);
                                        if (password != null) {
                                            id = R.id.register;
                                            MaterialTextView register = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.register);
                                            if (register != null) {
                                                id = R.id.syncState;
                                                MaterialTextView syncState = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.syncState);
                                                if (syncState != null) {
                                                    id = R.id.username;
                                                    EditText username = (EditText) ViewBindings.findChildViewById(view, R.id.username);
                                                    if (username != null) {
                                                        // Kept in the field as well as returned, because
                                                        // onContentReady and refreshState read binding.
                                                        return binding = new AccountBinding((LinearLayoutCompat) view, accountName, accountPanel,
                                                                accountSubtitle, back, backendText, login, loginPanel, logout, password, register,
                                                                syncState, username);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the first view the layout is missing.
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        // Callers get null instead of a binding when any of the twelve views is absent.
        return null;
    }

    @Override
    public final void onInitialize(Bundle savedInstanceState) {
        refreshState();
    }

    @Override
    public final void onContentReady() {
        // The second argument picks which action the shared AccountClickListener carries out: 0
        // for back, 1 for login, 2 for register, 3 for logout.
        binding.back.setOnClickListener(new AccountClickListener(this, DEFAULT_STATE));
        binding.login.setOnClickListener(new AccountClickListener(this, 1));
        binding.register.setOnClickListener(new AccountClickListener(this, 2));
        binding.logout.setOnClickListener(new AccountClickListener(this, 3));
        // An IME action on the password field reaches AccountEditorActionListener with code 0.
        binding.password.setOnEditorActionListener(new AccountEditorActionListener(this, DEFAULT_STATE));
    }

    /**
     * Exactly one of loginPanel and accountPanel is visible after each call, and the backend line
     * is set before the logged-out return, so both states show it.
     */
    public final void refreshState() {
        boolean loggedIn = AccountSession.isLoggedIn();
        binding.loginPanel.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        binding.accountPanel.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        binding.backendText.setText(getString(R.string.account_backend_value, AppSettings.getBackendUrl()));
        if (!loggedIn) return;
        // A non-empty nickname wins over the username; if both are empty, the generic logged-in
        // title is shown instead.
        String nameRaw = TextUtils.isEmpty(AppUtils.getStringPreference("account_nickname", ""))
                ? AppUtils.getStringPreference("account_username", "")
                : AppUtils.getStringPreference("account_nickname", "");
        String name = TextUtils.isEmpty(nameRaw) ? getString(R.string.account_logged_in_title) : nameRaw;
        binding.accountName.setText(name);
        binding.accountSubtitle.setText(R.string.account_auto_sync_desc);
        // Read as a string of epoch milliseconds; a missing value reads as "0", and a value that
        // fails to parse, such as "abc", leaves lastSync at 0, which shows the never-synced text.
        long lastSync = 0L;
        try {
            lastSync = Long.parseLong(AppUtils.getStringPreference("account_last_sync", "0"));
        } catch (Exception ignored) {
        }
        // Zero or negative means never synced; otherwise the time is shown as two-digit month,
        // day, hour and minute in the default locale and time zone.
        String state = lastSync <= 0L
                ? getString(R.string.account_sync_never)
                : getString(R.string.account_sync_done, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastSync)));
        binding.syncState.setText(state);
    }

    /**
     * Maps a server message to a localized string by substring, checking codes in a fixed order so
     * the first match wins: a message containing both invalid_credentials and user_disabled yields
     * the invalid-credentials text. Null or blank input yields the unknown-error text, and any
     * other message is returned unchanged.
     */
    public final String toErrorMessage(String rawMessage) {
        if (rawMessage == null) return getString(R.string.account_error_unknown);
        if (rawMessage.contains("username_exists")) return getString(R.string.account_error_username_exists);
        if (rawMessage.contains("invalid_credentials")) return getString(R.string.account_error_invalid_credentials);
        if (rawMessage.contains("user_disabled")) return getString(R.string.account_error_user_disabled);
        if (rawMessage.contains("username_length_invalid")) return getString(R.string.account_error_username_length);
        if (rawMessage.contains("username_format_invalid")) return getString(R.string.account_error_username_format);
        if (rawMessage.contains("password_length_invalid")) return getString(R.string.account_error_password_length);
        if (rawMessage.contains("sync_data_too_large")) return getString(R.string.account_error_sync_too_large);
        if (rawMessage.trim().isEmpty()) return getString(R.string.account_error_unknown);
        return rawMessage;
    }
}
