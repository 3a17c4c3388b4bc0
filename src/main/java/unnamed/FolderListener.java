package unnamed;

import com.tornerix.android.tv.bean.Value;

/** The folder page of the folder screen: back goes up a folder first; a filter value reloads it. */
public interface FolderListener {
    boolean canGoBack();

    void onValueSelected(String key, Value value);
}
