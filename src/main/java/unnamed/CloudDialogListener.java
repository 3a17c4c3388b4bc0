package unnamed;

import android.content.DialogInterface;

/**
 * Confirms saving a scanned cookie whose drive could not be told from its text to the drive the
 * cloud screen had selected.
 */
public final class CloudDialogListener implements DialogInterface.OnClickListener {
    public final int code;
    public final CloudFragment fragment;
    public final CloudProvider provider;
    public final String cookie;

    public CloudDialogListener(int code, CloudFragment fragment, CloudProvider provider, String cookie) {
        this.code = code;
        this.fragment = fragment;
        this.provider = provider;
        this.cookie = cookie;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveCookie(provider, cookie);
    }
}
