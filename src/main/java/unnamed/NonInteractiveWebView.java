/*
 * A WebView that still processes touches and clicks but reports them as unhandled.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public final class NonInteractiveWebView extends WebView {
    public NonInteractiveWebView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        super.onTouchEvent(motionEvent);
        // Returning false tells the framework the event was not consumed, so for a down event the
        // rest of the gesture is not delivered here.
        return false;
    }

    @Override
    public final boolean performClick() {
        super.performClick();
        return false;
    }
}
