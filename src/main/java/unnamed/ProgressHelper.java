package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Brief feedback on the card or panel an action concerns: a short pulse when its state was
 * refreshed or saved (showProgress, stop, markSuccess), a short sideways shake when the input was
 * refused (markFailure, reset, dismiss).
 */
public final class ProgressHelper {

    private ProgressHelper() {
    }

    public static void showProgress(View view) {
        pulse(view);
    }

    public static void stop(View view) {
        pulse(view);
    }

    public static void markSuccess(View view) {
        pulse(view);
    }

    public static void markFailure(View view) {
        shake(view);
    }

    public static void reset(View view) {
        shake(view);
    }

    public static void dismiss(View view) {
        shake(view);
    }

    private static void pulse(View view) {
        if (view == null) return;
        view.animate().cancel();
        view.setScaleX(0.97f);
        view.setScaleY(0.97f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(180L).start();
    }

    private static void shake(View view) {
        if (view == null) return;
        float step = 8 * view.getResources().getDisplayMetrics().density;
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0f, step, -step, step / 2, -step / 2, 0f).setDuration(300L).start();
    }
}
