/*
 * Looks up Throwable's public addSuppressed(Throwable) by reflection once, during class
 * initialisation. It stores the method in addSuppressedMethod, or null when no match is found.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Objects;

public abstract class ThrowableMethods {
    public static final Method addSuppressedMethod;

    static {
        Method method;
        Method[] methods = Throwable.class.getMethods();
        methods.getClass();
        int length = methods.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                method = null;
                break;
            }
            method = methods[i];
            if (Objects.equals(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                parameterTypes.getClass();
                // Only a method with exactly one parameter of type Throwable matches. Any other
                // overload leaves parameterType mismatched, and the scan moves on.
                Object parameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Objects.equals(parameterType, Throwable.class)) {
                    break;
                }
            }
            i++;
        }
        addSuppressedMethod = method;
        // Looks up getSuppressed; the result is not kept.
        int length2 = methods.length;
        for (int i2 = 0; i2 < length2 && !Objects.equals(methods[i2].getName(), "getSuppressed"); i2++) {
        }
    }
}
