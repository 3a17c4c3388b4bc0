/*
 * Exposes one shared updater so that ListSegment's next field can be compare-and-set without
 * wrapping it in an AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** The atomic updater of ListSegment.next. */
public final class AtomicNode {
    public static final AtomicReferenceFieldUpdater<ListSegment, Object> NEXT =
            AtomicReferenceFieldUpdater.newUpdater(ListSegment.class, Object.class, "next");

    private AtomicNode() {
    }
}
