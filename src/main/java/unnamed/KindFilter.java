package unnamed;

import com.tornerix.android.tv.bean.Site;

import java.util.function.Predicate;

/** Site filters of the search screen; kind 24 keeps the sites that can be searched. */
public final class KindFilter implements Predicate<Site> {
    public final int kind;

    public KindFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(Site site) {
        return site.isSearchable();
    }
}
