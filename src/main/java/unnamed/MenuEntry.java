package unnamed;

/** A menu provider registered with a toolbar, told when the menu closes. */
public final class MenuEntry {
    public Provider provider;

    public interface Provider {
        void onMenuClosed();
    }
}
