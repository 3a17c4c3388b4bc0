package unnamed;

import com.google.gson.reflect.TypeToken;
import com.tornerix.android.tv.bean.Group;

import java.util.List;

/**
 * The subclass keeps the List<Group> type argument at runtime for Gson (live groups given as JSON).
 */
class ListEntryTypeToken extends TypeToken<List<Group>> {
    public ListEntryTypeToken() {}
}
