package unnamed;

import com.tornerix.android.tv.bean.Site;

import java.util.Set;
import java.util.function.Predicate;

/** Keeps the sites whose key is in keys (mode 10: the sites chosen for search). */
public final class SetFilter implements Predicate<Site> {
    public final Set<String> keys;
    public final int mode;

    public SetFilter(Set<String> keys, int mode) {
        this.keys = keys;
        this.mode = mode;
    }

    @Override
    public boolean test(Site site) {
        return keys.contains(site.getKey());
    }
}
