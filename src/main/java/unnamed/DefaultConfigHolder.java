/*
 * Holds a single shared BaseConfig built from a default ConfigBuilder, exposed as DEFAULT.
 */
package unnamed;

public final class DefaultConfigHolder extends BaseConfig {

    public static final DefaultConfigHolder DEFAULT = new DefaultConfigHolder(new ConfigBuilder());

    public DefaultConfigHolder(ConfigBuilder builder) {
        super(builder);
    }
}
