package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * A suspending call that is entered again through its continuation when it resumes.
 */
public interface SuspendingCall {
    Object execute(Object first, Object second, ContinuationImpl continuation);
}
