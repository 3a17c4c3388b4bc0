package unnamed;

/**
 * Process-wide state of the account registration retry: whether this process has registered the
 * active account session, and when it last tried.
 */
public final class RegisterLifecycleManager {
    public static volatile boolean registered;
    public static volatile long lastAttemptAt;

    private RegisterLifecycleManager() {
    }
}
