package unnamed;

/**
 * An abstract base combining ResumeCallback and CompletionHandle, with no members of its own.
 */
public abstract class Resumable implements ResumeCallback, CompletionHandle {
}
