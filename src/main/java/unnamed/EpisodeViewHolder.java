package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Episode;

public abstract class EpisodeViewHolder extends ItemViewHolder {
    public EpisodeViewHolder(View itemView) {
        super(itemView);
    }
    /**
     * Subclasses fill their views from the given episode.
     */
    public abstract void bindEpisode(Episode episode);
}
