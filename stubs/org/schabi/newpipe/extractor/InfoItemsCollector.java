/*
 * Stand-in for NewPipeExtractor (org.schabi.newpipe.extractor), which is not served.
 */
package org.schabi.newpipe.extractor;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the items found on a page, in order.
 */
public class InfoItemsCollector {
    private final List<Object> items = new ArrayList<>();

    public void commit(Object item) {
        items.add(item);
    }
}
