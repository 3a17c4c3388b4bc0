package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A sheet whose content row slides left under the finger (ActivityTouchListener, default mode)
 * to reveal an action behind it; a swipe past a third of the action's width keeps it revealed,
 * a shorter one slides back. The live screen shows a channel's guide in it, with "play" behind.
 */
public final class SwipeContentDialog {
    public final BottomSheetDialog dialog;
    public final RowBinding binding;
    public float downX;
    public float downY;
    public boolean swiping;

    public SwipeContentDialog(Activity activity, CharSequence text, CharSequence actionText, Runnable action) {
        dialog = new BottomSheetDialog(activity);
        FrameLayout root = new FrameLayout(activity);
        TextView button = new TextView(activity);
        button.setText(actionText);
        button.setGravity(Gravity.CENTER);
        int padding = StringUtil.dpToPx(16);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(view -> {
            dialog.dismiss();
            action.run();
        });
        root.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
        LinearLayoutCompat content = new LinearLayoutCompat(activity);
        content.setOrientation(LinearLayoutCompat.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.setPadding(padding, padding, padding, padding);
        TextView label = new TextView(activity);
        label.setText(text);
        content.addView(label);
        root.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        binding = new RowBinding(root, content, button);
        content.setOnTouchListener(new ActivityTouchListener(this, 2));
        dialog.setContentView(root);
    }

    public void show() {
        dialog.show();
    }

    /** How far the content slides: the width of the action behind it. */
    public float revealWidth() {
        return binding.action.getWidth();
    }

    public boolean isRevealed() {
        return binding.content.getTranslationX() <= -revealWidth() && revealWidth() > 0;
    }

    public void reveal() {
        binding.content.animate().translationX(-revealWidth()).setDuration(150).start();
    }

    /** Slides the content back over the action (at once unless animate). */
    public void restore(boolean animate) {
        if (animate) binding.content.animate().translationX(0).setDuration(150).start();
        else binding.content.setTranslationX(0);
    }
}
