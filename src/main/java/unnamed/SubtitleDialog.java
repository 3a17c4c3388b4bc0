/*
 * Builds the player's subtitle sheet on a text-track picker and appends one extra row that opens
 * the system file chooser. show builds and opens a sheet only when both holders have a player. The
 * constructor registers an activity result launcher whose result goes to SwitchCallback kind 19,
 * and dismissing the sheet unregisters it, so each sheet owns one registration.
 */
package unnamed;

import android.content.Intent;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.media3.common.C;

import com.fengshao.android.inbox.R;

/**
 * The subtitle sheet of the player: the subtitle tracks to pick from, and a subtitle file to add
 * (a document picked here is added to the playing item by SwitchCallback kind 19).
 */
public final class SubtitleDialog {
    public final PlaybackScreen activity;
    public final PlayerHolder player;
    public final TrackPicker picker;
    public final ActivityResultLauncher<Intent> launcher;

    public SubtitleDialog(PlaybackScreen activity, PlayerHolder player) {
        this.activity = activity;
        this.player = player;
        this.picker = new TrackPicker(activity, player.player, C.TRACK_TYPE_TEXT);
        // The launcher is registered by key straight on the activity's registry, not through
        // registerForActivityResult, so it can be made after the activity has started; that is
        // also why it must be unregistered by hand.
        this.launcher = activity.getActivityResultRegistry().register("subtitle_file", new ActivityResultContracts.StartActivityForResult(), result -> new SwitchCallback(this, 19).onActivityResult(result));
        TextView add = (TextView) activity.getLayoutInflater().inflate(R.layout.adapter_quality, picker.content, false);
        add.setText(R.string.player_subtitle_file);
        add.setOnClickListener(view -> launcher.launch(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)));
        picker.content.addView(add);
        picker.dialog.setOnDismissListener(dialog -> launcher.unregister());
    }

    public static SubtitleDialog show(PlaybackScreen activity, PlayerHolder player) {
        if (player == null || activity.player == null) return null;
        SubtitleDialog dialog = new SubtitleDialog(activity, player);
        dialog.picker.dialog.show();
        return dialog;
    }

    public void close() {
        picker.dismiss();
    }
}
