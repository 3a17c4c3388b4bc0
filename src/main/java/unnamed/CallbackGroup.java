package unnamed;

import java.util.ArrayList;

/**
 * A group of window insets listeners told together.
 */
public final class CallbackGroup {
    public final ArrayList callbacks = new ArrayList();
}
