package unnamed;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of the track picker; parent is the picker's row adapter, whose controller is the picker.
 */
public final class TrackPickerHost extends RecyclerView.ViewHolder {
    public final TrackPicker.Rows parent;
    public final TextView text;

    public TrackPickerHost(TrackPicker.Rows parent, TextView text) {
        super(text);
        this.parent = parent;
        this.text = text;
    }

    public void bind(TrackOption option) {
        text.setText(option.label);
        text.setActivated(option.selected);
        // A row click is the picker's ActionTask kind 24: keep the choice, apply it.
        text.setOnClickListener(view -> new ActionTask(24, this, option, option.key).run());
    }
}
