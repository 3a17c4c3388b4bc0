/*
 * Declares a function of two untyped arguments with an untyped result.
 */
package unnamed;

public interface BinaryFunction {
    Object apply2(Object p0, Object p1);
}
