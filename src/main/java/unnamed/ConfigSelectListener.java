package unnamed;

import com.tornerix.android.tv.bean.Config;

/** A screen that loads the source config the user picked (sources screen, Mine page). */
public interface ConfigSelectListener {
    void onSourceSelected(Config config);
}
