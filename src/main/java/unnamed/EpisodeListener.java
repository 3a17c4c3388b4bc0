package unnamed;

import com.tornerix.android.tv.bean.Episode;

/** The screen that plays a clicked episode (the detail screen). */
public interface EpisodeListener {
    void onItemClick(Episode episode);
}
