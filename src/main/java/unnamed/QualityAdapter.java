/*
 * An adapter listing the URL choices of a Result for VideoActivity. The item count and each label
 * come from result.getUrl(). The row matching the URL's current position is shown activated, and
 * enabled decides whether rows respond to clicks.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Result;
import com.tornerix.android.tv.ui.activity.VideoActivity;
import com.google.android.material.textview.MaterialTextView;
import androidx.recyclerview.widget.RecyclerView;

public final class QualityAdapter extends RecyclerView.Adapter {

	public final VideoActivity activity;
	public Result result;

	public boolean enabled = true;
	public int selected;

	public QualityAdapter(VideoActivity activity) {
		this.activity = activity;
		this.result = Result.empty();
	}

	@Override
	public final int getItemCount() {
		return result.getUrl().getValues().size();
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		QualityHolder holder1 = (QualityHolder) holder;
		TextItemBinding itemBinding = holder1.binding;
		itemBinding.text.setText(result.getUrl().getName(position));
		itemBinding.text.setEnabled(enabled);
		// Disabled rows are dimmed to 55% opacity and get no click listener, so tapping them does
		// nothing.
		itemBinding.text.setAlpha(enabled ? 1.0f : 0.55f);
		itemBinding.text.setOnClickListener(enabled ? new ClickHandler(this, position, 2) : null);
		itemBinding.text.setActivated(result.getUrl().getPosition() == position);
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality, parent, false);
		if (view != null) {
			MaterialTextView textView = (MaterialTextView) view;
			// The inflated root must be a MaterialTextView; it serves as both the binding's root
			// and its text view.
			TextItemBinding binding = new TextItemBinding(textView, textView);
			return new QualityHolder(binding);
		}
		// A null inflation result is reported through ViewChecks.missing before null is returned.
		Errors.throwNullPointer("rootView");
		return null;
	}
}
