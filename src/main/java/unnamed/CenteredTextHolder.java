/*
 * Builds a list row entirely in code: a FrameLayout holding one centred 13sp MaterialTextView
 * coloured white_60. The public constructor creates the frame so the private one can pass it to
 * super before styling it.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fengshao.android.inbox.R;
import com.google.android.material.textview.MaterialTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class CenteredTextHolder extends RecyclerView.ViewHolder {
    public final MaterialTextView textView;

    public CenteredTextHolder(final ViewGroup parent) {
        this(parent, new FrameLayout(parent.getContext()));
    }

    private CenteredTextHolder(final ViewGroup parent, final FrameLayout view) {
        super(view);
        // 48dp converted to pixels and rounded. At density 2.0, (int) 96.5 = 96, which gives a
        // 192px minimum height and 48px of padding above and below.
        final int round = (int) (48.0f * parent.getResources().getDisplayMetrics().density + 0.5f);
        view.setMinimumHeight(round * 2);
        view.setPadding(0, round / 2, 0, round / 2);
        this.textView = new MaterialTextView(parent.getContext());
        this.textView.setGravity(17);
        this.textView.setLineSpacing(0.0f, 1.1f);
        this.textView.setTextColor(parent.getContext().getColor(R.color.white_60));
        this.textView.setTextSize((float) 13);
        view.addView(this.textView, new FrameLayout.LayoutParams(-1, -2, 17));
    }
}
