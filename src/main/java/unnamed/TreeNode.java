/*
 * Gives Glide every request manager tied to fragments under one fragment manager. getDescendants
 * starts a fresh set on each call and walks the fragment tree depth first, looking up each
 * fragment's lifecycle in the retriever's map.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The request managers below a fragment manager: those the retriever made for the lifecycles of
 * its fragments and, recursively, of their child fragments.
 */
public final class TreeNode implements RequestManagerTreeNode {
    public final MediaSecret retriever;
    public final FragmentManager fragmentManager;

    public TreeNode(MediaSecret retriever, FragmentManager fragmentManager) {
        this.retriever = retriever;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Set<RequestManager> getDescendants() {
        Set<RequestManager> result = new HashSet<>();
        collect(fragmentManager, result);
        return result;
    }

    private void collect(FragmentManager manager, Set<RequestManager> result) {
        for (Fragment fragment : manager.getFragments()) {
            // Children are visited before the fragment itself; a fragment with no manager in the
            // map adds nothing, and the set drops duplicates.
            collect(fragment.getChildFragmentManager(), result);
            RequestManager requestManager = (RequestManager) ((HashMap) retriever.first).get(fragment.getLifecycle());
            if (requestManager != null) {
                result.add(requestManager);
            }
        }
    }
}
