/*
 * Defers one of five small actions, chosen by kind. It can set a TextView typeface, post an auth
 * error to a PromptViewModel, or set a BottomSheetBehavior state. It can also dispatch an activity
 * result to an ActivityResultRegistry, either from a synchronous result or as a failed
 * intent-sender request. The constructors pack a target, a value and an int into shared fields,
 * and the int is read as a style, number, sheet state or request code depending on kind.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract.SynchronousResult;

import java.io.Serializable;

public final class SwitchRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int position;
    public final int kind;

    public SwitchRunnable(TextView textView, Typeface typeface, int style) {
        this.kind = 0;
        this.first = textView;
        this.second = typeface;
        this.position = style;
    }

    public SwitchRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int state) {
        this.kind = 2;
        this.second = bottomSheetBehavior;
        this.first = view;
        this.position = state;
    }

    /**
     * Generic form for kind 1, kind 3 and higher kinds. target is stored in second and value in
     * first, so callers must pass the types that run expects for that kind.
     */
    public SwitchRunnable(Object target, int position, Object value, int kind) {
        this.kind = kind;
        this.second = target;
        this.position = position;
        this.first = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        int position = this.position;
        Object second = this.second;
        // Each case casts first and second to the types its kind expects, so a kind paired with
        // other types throws ClassCastException.
        switch (kind) {
            case 0:
                ((TextView) first).setTypeface((Typeface) second, position);
                return;
            case 1:
                ((PromptViewModel) second).postError(new AuthErrorResult(position, (CharSequence) first));
                return;
            case 2:
                ((BottomSheetBehavior) second).setState(position);
                return;
            case 3:
                SynchronousResult result = (SynchronousResult) first;
                // The synchronous result's value is delivered at once under the stored request
                // code.
                Serializable value = (Serializable) result.getValue();
                ActivityResultRegistry registry = (ActivityResultRegistry) second;
                registry.dispatchResult(position, value);
                return;
            default:
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) first;
                registry = (ActivityResultRegistry) second;
                // Any kind other than 0 to 3 reports the SendIntentException as a result with code
                // 0, carried in an intent with the intent-sender action and exception extra.
                registry.dispatchResult(position, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                return;
        }
    }
}
