/*
 * One listener class serves every button of the cloud login screen. The code fixed at construction
 * picks the action in onClick. Each action calls back into the CloudLoginActivity it was given, or
 * opens a cookie-paste dialog on it.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.ui.activity.CloudLoginActivity;

/**
 * The buttons of the cloud login screen: 0 back from the chooser, 1 back on the web page, 2 paste
 * a cookie by hand, 3 QR login, 4 web login, 5 save the cookie the page holds now.
 */
public final class CloudLoginClickListener implements View.OnClickListener {
    public final CloudLoginActivity activity;
    /**
     * Selects the action. Any value other than 0 to 4 falls to the default branch and saves
     * cookies, so 5 is not checked explicitly.
     */
    public final int code;

    public CloudLoginClickListener(CloudLoginActivity activity, int code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                // Closes the whole activity without going through handleBack, unlike code 1.
                activity.finish();
                break;
            case 1:
                activity.handleBack();
                break;
            case 2:
                // The paste field exists only for this dialog. The positive button gets the field
                // itself through DialogActionListener code 0, so the text is read when that button
                // is pressed, not now.
                EditText input = new EditText(activity);
                input.setHint("Cookie");
                input.setMinLines(3);
                // A null negative listener only dismisses the dialog, dropping the typed cookie.
                new MaterialAlertDialogBuilder(activity).setTitle(R.string.label_cloud_manual_login).setView(input)
                        .setNegativeButton(R.string.dialog_negative, null)
                        .setPositiveButton(R.string.dialog_positive, new DialogActionListener(activity, input, 0)).show();
                break;
            case 3:
                // QR and web login open the same activity.url and differ only in the mode string
                // passed with it.
                activity.loadLoginPage("qr", activity.url);
                break;
            case 4:
                activity.loadLoginPage("web", activity.url);
                break;
            default:
                // Both flags are passed as true; this is the only call in these files that reaches
                // collectCookies.
                activity.collectCookies(true, true);
                break;
        }
    }
}
