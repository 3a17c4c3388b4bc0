package unnamed;

import org.jsoup.nodes.Element;

import java.util.stream.Collectors;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

/**
 * List of nodes that detaches a node from its parent when it is removed
 * and updates the parent when an entry is replaced.
 */
public final class ParentTrackingList extends ArrayList {
    /**
     * Returns read(query) of the first entry whose matches(query) is true, or "" when none matches
     * or the list is empty. Every entry is cast to Element.
     */
    public final String findMatching(String query) {
        for (Object object : this) {
            Element mSession = (Element) object;
            if (mSession.hasAttr(query)) {
                return mSession.attr(query);
            }
        }
        return "";
    }

    @Override
    public final void clear() {
        // Each entry is detached from its parent before the storage is emptied; entries without a
        // parent are skipped.
        for (Object object : this) {
            Element element = (Element) object;
            Element parent = element.parent();
            if (parent != null) {
                element.remove();
            }
        }
        super.clear();
    }

    @Override
    public final Object clone() {
        // Builds a new list of clone() results, presized to the current size.
        ParentTrackingList sessionList = new ParentTrackingList(this.size());
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            sessionList.add(((Element) iterator.next()).clone());
        }
        return sessionList;
    }

    @Override
    public final boolean remove(Object object) {
        // Only the first equal entry is removed, and it is detached from its parent after it
        // leaves the list.
        int i = this.indexOf(object);
        if (i == -1) {
            return false;
        }
        Element removed = (Element) super.remove(i);
        Element parent = removed.parent();
        if (parent != null) {
            removed.remove();
        }
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        Iterator iterator = collection.iterator();
        while (iterator.hasNext()) {
            // Each element of the collection removes at most one matching entry, so duplicates
            // here are only all removed if the collection repeats them.
            changed |= this.remove(iterator.next());
        }
        return changed;
    }

    @Override
    public final boolean removeIf(Predicate predicate) {
        boolean z = false;
        Iterator it = iterator();
        while (it.hasNext()) {
            if (predicate.test((Element) it.next())) {
                it.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final void replaceAll(UnaryOperator unaryOperator) {
        // A null replacement fails checkNotNull before the slot is overwritten; the old entry's
        // replaceWith then puts the new one in its place.
        for (int i = 0; i < this.size(); i++) {
            Element mSession = (Element) get(i);
            Element replacement = (Element) unaryOperator.apply(mSession);
            com.google.common.base.Preconditions.checkNotNull(replacement);
            Element previous = (Element) super.set(i, replacement);
            previous.replaceWith(replacement);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean z = false;
        Iterator iterator = this.iterator();
        while (iterator.hasNext()) {
            if (!collection.contains((Element) iterator.next())) {
                iterator.remove();
                z = true;
            }
        }
        return z;
    }

    @Override
    public final Object set(int i, Object object) {
        // As in replaceAll, null is rejected before storing, and the replaced entry is returned.
        Element mSession = (Element) object;
        com.google.common.base.Preconditions.checkNotNull(mSession);
        Element previous = (Element) super.set(i, mSession);
        previous.replaceWith(mSession);
        return previous;
    }

    @Override
    public final String toString() {
        return (String) stream().map(String::valueOf).collect(Collectors.joining("\n"));
    }

    @Override
    public final Object remove(int i) {
        Object object = super.remove(i);
        Element mSession = (Element) object;
        Element parent = mSession.parent();
        if (parent != null) {
            mSession.remove();
        }
        return object;
    }

    public ParentTrackingList() {
    }

    public ParentTrackingList(int i) {
        super(i);
    }
}
