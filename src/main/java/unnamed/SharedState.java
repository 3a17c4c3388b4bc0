/*
 * Holds one process-wide SharedDispatcher; because the field is volatile, a replacement is visible
 * to every thread.
 */
package unnamed;

public abstract class SharedState {
    public static volatile SharedDispatcher dispatcher = new SharedDispatcher(2);
}
