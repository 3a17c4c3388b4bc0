package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * Sits behind a screen's content (NetworkAwareActivity) and paints the status-bar and
 * navigation-bar strips of the edge-to-edge window with the theme's background colour, so the
 * transparent bars never show through where the content leaves them uncovered.
 */
public final class InsetView extends View {
    public final Paint paint = new Paint();
    public Insets bars = Insets.NONE;

    public InsetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        paint.setColor(value.data);
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            invalidate();
            return insets;
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        canvas.drawRect(0, 0, w, bars.top, paint);
        canvas.drawRect(0, h - bars.bottom, w, h, paint);
        canvas.drawRect(0, 0, bars.left, h, paint);
        canvas.drawRect(w - bars.right, 0, w, h, paint);
    }
}
