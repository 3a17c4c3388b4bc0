package unnamed;

import com.tornerix.android.tv.bean.Vod;
import com.tornerix.android.tv.ui.activity.VideoActivity;

import java.util.function.Predicate;

/**
 * Filters of the detail screen's lists. Kind 14 drops the other-source results that are not the
 * title on screen: another name, or this very title on this very site.
 */
public final class ItemFilter implements Predicate<Object> {
    public final VideoActivity activity;
    public final int kind;

    public ItemFilter(VideoActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean test(Object object) {
        Vod vod = (Vod) object;
        String name = DanmakuMatcher.clean(activity.getName());
        boolean same = vod.getSiteKey().equals(activity.getKey()) && vod.getId().equals(activity.getId());
        return same || !DanmakuMatcher.clean(vod.getName()).equals(name);
    }
}
