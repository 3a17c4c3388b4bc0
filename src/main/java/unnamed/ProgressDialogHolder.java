package unnamed;

import android.content.Context;

/**
 * The app's loading dialog (a themed dialog shown while work runs).
 */
public final class ProgressDialogHolder extends ThemedDialog {

    public ProgressDialogHolder(Context context) {
        super(context, 0);
    }
}
