/*
 * Builds and shows a bottom-sheet track chooser for one track type of a media3 player. The
 * constructor computes the row list once from the player's current tracks and selection
 * parameters, and a RecyclerView adapter binds each row through TrackPickerHost. The picker and
 * its TrackPanel point at each other: a row click records selectedKey, the panel rebuilds the
 * player's track selection parameters from it, then calls dismiss to close the sheet.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Tracks;
import androidx.media3.ui.DefaultTrackNameProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The player's track picker for one track type (video, audio or subtitles): a sheet listing
 * "auto", "off" (subtitles only) and every supported track of the playing item; a row picked is
 * applied by the panel and the sheet closes.
 */
public final class TrackPicker {
    public final BottomSheetDialog dialog;
    public final TrackPanel panel;
    public final LinearLayout content;
    /**
     * Key of the row picked last ("auto", "off" or "group:track"); TrackPanel.refresh applies only
     * the stored override whose key equals it.
     */
    public String selectedKey;

    public TrackPicker(Activity activity, Player player, int trackType) {
        dialog = new BottomSheetDialog(activity);
        panel = new TrackPanel(this, player, trackType);
        content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The rows are a snapshot taken here, so tracks that change while the sheet is open do not
        // reach the list.
        list.setAdapter(new Rows(this, options(activity, player, trackType)));
        content.addView(list);
        dialog.setContentView(content);
    }

    /** Shows the picker for the player of a screen; a toast when nothing plays. */
    public static TrackPicker show(PlaybackScreen activity, int trackType) {
        // Without a player no sheet is built and the caller gets null, so it must check the
        // result.
        if (activity.player == null) return null;
        TrackPicker picker = new TrackPicker(activity, activity.player, trackType);
        picker.dialog.show();
        return picker;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** The rows: auto, off for subtitles, then the supported tracks of the type. */
    public static List<TrackOption> options(Activity activity, Player player, int trackType) {
        List<TrackOption> options = new ArrayList<>();
        // A disabled type marks no track row and not the auto row as selected; for text it selects
        // the off row instead.
        boolean disabled = player.getTrackSelectionParameters().disabledTrackTypes.contains(trackType);
        boolean overridden = false;
        DefaultTrackNameProvider names = new DefaultTrackNameProvider(activity.getResources());
        List<Tracks.Group> groups = player.getCurrentTracks().getGroups();
        List<TrackOption> tracks = new ArrayList<>();
        for (int g = 0; g < groups.size(); g++) {
            Tracks.Group group = groups.get(g);
            if (group.getType() != trackType) continue;
            for (int t = 0; t < group.length; t++) {
                if (!group.isTrackSupported(t)) continue;
                // Keys pair the group's index in the full group list with the track's index in
                // that group, so the first track of the third group gives "2:0".
                String key = g + ":" + t;
                boolean selected = group.isTrackSelected(t) && !disabled;
                // Only groups with at least one supported track can mark the type as overridden,
                // because unsupported tracks are skipped before this check.
                overridden |= player.getTrackSelectionParameters().overrides.containsKey(group.getMediaTrackGroup());
                tracks.add(new TrackOption(key, names.getTrackName(group.getTrackFormat(t)), g, new TrackOverride(key, group.getMediaTrackGroup(), t), selected));
            }
        }
        // Auto carries no override and group index -1, and is selected only when the type is
        // enabled and none of the listed groups has an override.
        options.add(new TrackOption("auto", activity.getString(R.string.player_track_auto), -1, null, !disabled && !overridden));
        // Off exists only for text; its override has a null group, which TrackPanel turns into
        // disabling the type.
        if (trackType == C.TRACK_TYPE_TEXT) options.add(new TrackOption("off", activity.getString(R.string.player_track_off), -1, new TrackOverride("off", null, -1), disabled));
        options.addAll(tracks);
        return options;
    }

    /** The rows of the picker; controller is the picker the rows belong to. */
    public static final class Rows extends RecyclerView.Adapter<TrackPickerHost> {
        public final TrackPicker controller;
        public final List<TrackOption> options;

        Rows(TrackPicker controller, List<TrackOption> options) {
            this.controller = controller;
            this.options = options;
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public TrackPickerHost onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quality, parent, false);
            return new TrackPickerHost(this, (TextView) view);
        }

        @Override
        public void onBindViewHolder(TrackPickerHost holder, int position) {
            holder.bind(options.get(position));
        }
    }
}
