package unnamed;

import java.util.List;

/**
 * Told when a controller changed the session's media items.
 */
public interface MediaListener {
    void onItemsChanged(VolumeTarget player, Callback3 controller, List items);
}
