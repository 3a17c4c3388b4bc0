package unnamed;

/**
 * A config built from a ConfigBuilder.
 */
public class BaseConfig {
    public final ConfigBuilder builder;

    public BaseConfig(ConfigBuilder builder) {
        this.builder = builder;
    }
}
