package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class FragmentRequestJob extends Job {
    public final ComponentNode fragment;
    public final AtomicReference resultRef;
    public final AppContextProvider host;
    public final Logger3 listener;
    public final ResultCallback2 callback;

    public FragmentRequestJob(
            ComponentNode fragment,
            AppContextProvider host,
            AtomicReference resultRef,
            Logger3 listener,
            ResultCallback2 callback) {
        this.fragment = fragment;
        this.host = host;
        this.resultRef = resultRef;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        // The counter is bumped on every call, so each key is unique. Tag "a" with counter 3 gives
        // "fragment_a_rq#3", and the next call gives "#4".
        String key = "fragment_" + fragment.tag + "_rq#" + fragment.requestCounter.getAndIncrement();
        ComponentNode owner = (ComponentNode) host.owner;
        FragmentManagerHost fm = owner.manager;
        // Registers on the manager's root node when a manager exists. Otherwise it uses the
        // owner's own root node.
        LoginResultLauncher activityResultLauncher =
                (fm != null ? fm.rootNode : owner.getRootNode())
                        .resultRegistry.register(key, fragment, listener, callback);
        resultRef.set(activityResultLauncher);
    }
}
