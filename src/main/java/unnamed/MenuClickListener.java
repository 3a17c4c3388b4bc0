package unnamed;

/** An action menu view's item listener as PlayerHelper reads it: holder is the toolbar it belongs to. */
public class MenuClickListener {
    public Object holder;
}
