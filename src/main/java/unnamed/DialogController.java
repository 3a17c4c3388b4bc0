package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/**
 * The button side of an alert dialog (what appcompat's package-private AlertController keeps):
 * the three buttons, the message each one sends when clicked, and the handler that dismisses
 * the dialog after any click (message 1 with the dialog).
 */
public final class DialogController {
    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public DialogInterface dialog;
}
