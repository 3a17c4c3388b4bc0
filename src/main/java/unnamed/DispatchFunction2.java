/*
 * A java.util.function.Function whose behavior is chosen by mode, with owner and argument fixed at
 * construction. Mode 0 treats the input as a Map.Entry whose value is a static Method, calls it
 * with the stored map and returns its Object[] result. Any other mode asks the ElementMapper's
 * delegate whether the input element matches under the stored root element.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.function.Function;

public final class DispatchFunction2 implements Function {
    public final int mode;
    public final Object owner;
    public final Object argument;

    public DispatchFunction2(Object owner, Object argument, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object apply(Object obj) {
        int mode = this.mode;
        Object arg = argument;
        Object target = owner;
        switch (mode) {
            case 0:
                ClassLoaderProvider provider;
                Map map;
                provider = (ClassLoaderProvider) target;
                map = (Map) arg;
                Map.Entry entry = (Map.Entry) obj;
                // getClass() only checks that the owner is not null.
                provider.getClass();
                Method method = (Method) entry.getValue();
                Object[] objArr = null;
                if (method != null) {
                    try {
                        // The method is invoked with a null receiver, so only a static method can
                        // succeed. Any throwable, including a ClassCastException from a non-array
                        // result, is printed and null is returned, just as when the entry has no
                        // method.
                        objArr = (Object[]) method.invoke(null, map);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
                return objArr;

            default:
                ElementMapper mapper;
                org.jsoup.nodes.Element element;

                mapper = (ElementMapper) target;
                org.jsoup.nodes.Element root = (org.jsoup.nodes.Element) arg;
                element = (org.jsoup.nodes.Element) obj;
                return mapper.delegate.matches(root, element);
        }
    }
}
