package unnamed;

/**
 * A session a connection callback opens.
 */
public class Session {
}
