package unnamed;

/**
 * An authentication error of a biometric prompt: the platform's error code and its message.
 */
public final class AuthErrorResult {
    public final int errorCode;
    public final CharSequence errorMessage;

    public AuthErrorResult(int errorCode, CharSequence errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
