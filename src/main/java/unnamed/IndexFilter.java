/*
 * Tests an index against a target chosen by kind. Kind 0 compares a string array with a second
 * string array at that index through Vod.matchesAt. Any other kind checks whether the episode at
 * that index in a list has a URL equal to the stored string.
 */
package unnamed;

import com.tornerix.android.tv.bean.Episode;
import com.tornerix.android.tv.bean.Vod;

import java.io.Serializable;
import java.util.List;
import java.util.function.IntPredicate;

public final class IndexFilter implements IntPredicate {
    public final int kind;
    public final Object target;
    public final Serializable value;

    public IndexFilter(int i, Serializable serializable, Object obj) {
        this.kind = i;
        this.target = obj;
        this.value = serializable;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        int i2 = this.kind;
        Serializable serializable = this.value;
        Object obj = this.target;
        if (i2 == 0) {
            String[] strArr = (String[]) obj;
            return Vod.matchesAt(strArr, (String[]) serializable, i);
        }
        List list = (List) obj;
        // An index outside the list throws IndexOutOfBoundsException, and a null episode URL
        // throws NullPointerException.
        return ((Episode) list.get(i)).getUrl().equals((String) serializable);
    }
}
