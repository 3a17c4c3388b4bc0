package unnamed;

/**
 * An option with a boolean default value.
 */
public class BaseOption {
    public final boolean defaultValue;

    public BaseOption(boolean defaultValue) {
        this.defaultValue = defaultValue;
    }
}
