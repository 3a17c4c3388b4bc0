package unnamed;

/** A menu provider registered with a toolbar: its host is asked first when an item is selected. */
public final class MenuProviderEntry {
    public Host host;

    /** Handles a selected menu item; true when it did. */
    public interface Host {
        boolean dispatchItemSelected();
    }
}
