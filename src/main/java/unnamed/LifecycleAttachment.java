package unnamed;

public final class LifecycleAttachment implements StateChangeObserver, AutoCloseable {
    public final String tag;
    public final StateHost host;
    public boolean attached;

    public LifecycleAttachment(String tag, StateHost host) {
        this.tag = tag;
        this.host = host;
    }

    @Override
    public final void close() {
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            this.attached = false;
            // On destroy the flag is cleared and the observer removes itself, so attach can run
            // again afterwards.
            source.getLifecycle().removeObserver(this);
        }
    }

    /**
     * A second attach while still attached fails. The first registers this tag with the host's
     * provider.
     */
    public final void attach(StateHolder2 registry, FragmentManagerRef lifecycle) {
        if (!this.attached) {
            this.attached = true;
            lifecycle.addObserver(this);
            StateProvider provider = (StateProvider) this.host.handle.provider;
            String str = this.tag;
            registry.registerProvider(str, provider);
            return;
        }
        Checks.fail("Already attached to lifecycleOwner");
    }
}
