package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import com.fengshao.android.inbox.R;

/** A small dialog with a spinner, shown while a source loads; it cannot be cancelled by touch. */
public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.view_progress);
        setCancelable(false);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /** Shows or closes the dialog. */
    public void setShowing(boolean showing) {
        if (showing && !isShowing()) show();
        else if (!showing && isShowing()) dismiss();
    }

    /** Closes the dialog; with cancelled true its cancel listener hears of it too. */
    public void dismiss(boolean cancelled) {
        if (!isShowing()) return;
        if (cancelled) cancel();
        else dismiss();
    }
}
