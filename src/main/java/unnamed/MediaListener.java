package unnamed;

import java.util.List;

/**
 * Told when a controller changed the session's media items.
 */
public interface MediaListener {
    void onItemsChanged(VolumeTarget player, ConnectedController controller, List items);
}
