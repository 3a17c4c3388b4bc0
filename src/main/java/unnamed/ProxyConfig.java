package unnamed;

/**
 * One entry of a config's proxy list, read with Gson.
 */
public class ProxyConfig {
}
