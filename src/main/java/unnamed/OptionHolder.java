package unnamed;

/**
 * The choices of an option popup (OptionDialog): the options, the one chosen now, and the popup
 * they belong to (a row is ClickHandler kind 1 on this holder).
 */
public final class OptionHolder {
    public final OptionDialog host;
    public final Object[] options;
    public final int selectedIndex;

    public OptionHolder(OptionDialog host, Object[] options, int selectedIndex) {
        this.host = host;
        this.options = options;
        this.selectedIndex = selectedIndex;
    }
}
