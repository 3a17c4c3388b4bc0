package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.ui.activity.SourceManageActivity;

/**
 * The live TV panel of the home page: the live source in use, a button to watch, one to manage
 * the live sources, and the name that expands it to show the source's address.
 */
public final class SettingsPanel {
    public final ConfigSelector fragment;
    public final TextView name;
    public final TextView detail;
    public boolean expanded;

    public SettingsPanel(ConfigSelector fragment, View panel) {
        this.fragment = fragment;
        this.name = panel.findViewById(R.id.liveName);
        this.detail = panel.findViewById(R.id.liveDetail);
        name.setOnClickListener(new SettingsPanelClickListener(this, 2));
        panel.findViewById(R.id.liveSources).setOnClickListener(new SettingsPanelClickListener(this, 0));
        panel.findViewById(R.id.liveOpen).setOnClickListener(new SettingsPanelClickListener(this, 1));
        refresh();
    }

    public FragmentActivity requireHost() {
        return fragment.requireActivity();
    }

    /** Shows the live source in use. */
    public void refresh() {
        Config config = LiveState.instance.getConfig();
        boolean none = config == null || config.isEmpty();
        name.setText(none ? fragment.getString(R.string.screens_live_none) : fragment.getString(R.string.screens_live_name, SourceManageActivity.getSourceLabel(config)));
        detail.setText(none ? "" : config.getUrl());
    }

    /** Shows or hides the source's address. */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        detail.setVisibility(expanded && detail.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
