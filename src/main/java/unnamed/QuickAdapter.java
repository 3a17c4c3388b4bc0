package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fengshao.android.inbox.R;
import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.VideoActivity;

/**
 * The same title found on other sites (the detail screen's other sources): a row shows the site
 * and the name, and opens that title.
 */
public final class QuickAdapter extends ItemAdapter {
    public final VideoActivity activity;

    public QuickAdapter(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return textRow(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vod vod = (Vod) items.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(vod.getSiteName() + " · " + vod.getName());
        text.setOnClickListener(view -> activity.openQuick(vod));
    }
}
