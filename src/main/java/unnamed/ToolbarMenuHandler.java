package unnamed;

/** The home page's toolbar listener: owner is the page whose activity opens keep or notices. */
public final class ToolbarMenuHandler implements ToolbarItemListener {
    public final ComponentNode owner;

    public ToolbarMenuHandler(ComponentNode owner) {
        this.owner = owner;
    }
}
