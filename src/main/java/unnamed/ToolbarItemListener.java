package unnamed;

/** A toolbar's own item click listener. */
public interface ToolbarItemListener {
}
