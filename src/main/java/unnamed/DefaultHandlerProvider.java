/*
 * Implements HandlerProvider with no overrides, so every member comes from the interface's
 * defaults.
 */
package unnamed;

public final class DefaultHandlerProvider implements HandlerProvider {
}
