package unnamed;

/**
 * A successful authentication of a biometric prompt, posted to the prompt's success events.
 */
public final class AuthOutcome {
}
