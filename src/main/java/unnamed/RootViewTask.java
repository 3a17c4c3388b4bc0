package unnamed;

import android.view.View;

/**
 * Runnable posted on a screen's root view once it is attached. Mode 0 brings the content in:
 * it fades in from 12dp below its place over 220 ms.
 */
public final class RootViewTask implements Runnable {
    public final View view;
    public final int mode;

    public RootViewTask(View view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode != 0) return;
        view.setAlpha(0f);
        view.setTranslationY(StringUtil.dpToPx(12));
        view.animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(220)
                .setInterpolator(ContentAnimator.INTERPOLATOR)
                .start();
    }
}
