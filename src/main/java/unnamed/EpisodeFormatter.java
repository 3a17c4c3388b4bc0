package unnamed;

import android.content.Context;

import com.tornerix.android.tv.bean.Episode;

/**
 * The text an episode row shows: the episode's name as the site gives it (a missing name shows
 * as empty).
 */
public final class EpisodeFormatter {

    private EpisodeFormatter() {
    }

    public static String formatTitle(Episode episode, Context context) {
        return episode.getName() == null ? "" : episode.getName();
    }
}
