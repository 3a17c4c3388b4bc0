package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The anonymous subclass keeps the List<ListEntry> type argument at runtime for Gson.
 */
class ListEntryTypeToken extends TypeToken<List<ListEntry>> {
    public ListEntryTypeToken() {}
}
