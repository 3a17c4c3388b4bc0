package unnamed;

/** How a bottom sheet takes window insets: its behaviour, and whether gesture insets count. */
public final class SheetInsetsConfig {
    public Object behavior;
    public boolean applyGestureInsets;
}
