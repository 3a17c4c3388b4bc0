/*
 * Looks up the list screen's views once from a root that already holds the layout, so the screen
 * reaches them as fields. getRoot hands back that same root.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;

/** Views of the list screens (activity_list_screen): back, title, one action, the list, the empty text. */
public final class ListScreenBinding implements ViewBinding {
    public final View root, back;
    public final TextView title, action, empty;
    public final RecyclerView recycler;

    /**
     * The root must already be inflated. For any id missing from it, findViewById returns null and
     * that field stays null.
     */
    public ListScreenBinding(View root) {
        this.root = root;
        back = root.findViewById(R.id.back);
        title = root.findViewById(R.id.title);
        action = root.findViewById(R.id.action);
        empty = root.findViewById(R.id.empty);
        recycler = root.findViewById(R.id.recycler);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
