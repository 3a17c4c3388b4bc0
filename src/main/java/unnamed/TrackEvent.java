package unnamed;

/**
 * An event handed on to the app's event bus by the player's event plumbing (no member is read).
 */
public final class TrackEvent {
}
