package unnamed;

/**
 * The settings sessions are created with.
 */
public class SessionConfig {
}
