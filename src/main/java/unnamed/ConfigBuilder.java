package unnamed;

/**
 * Collects the settings of a config before it is built; a new builder holds the defaults.
 */
public class ConfigBuilder {
}
