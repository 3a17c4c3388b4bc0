package unnamed;

import com.google.common.collect.ImmutableList;

/**
 * Hands a browse result to the controller's request on the main thread (kind 4): the items of the
 * group it asked for.
 */
public final class MetadataTask implements Runnable {
    public final SessionRequest request;
    public final ConnectedController controller;
    public final String group;
    public final ImmutableList items;
    public final LoadCallback callback;
    public final int kind;

    public MetadataTask(SessionRequest request, ConnectedController controller, String group, ImmutableList items, LoadCallback callback, int kind) {
        this.request = request;
        this.controller = controller;
        this.group = group;
        this.items = items;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (request != null) request.result = items;
    }
}
