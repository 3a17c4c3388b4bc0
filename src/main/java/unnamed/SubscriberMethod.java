/*
 * Describes one event-subscriber method with its event type, thread mode, priority and sticky
 * flag. Equality compares a lazily built signature string of declaring class, method name and
 * event type. hashCode uses the Method itself.
 */
package unnamed;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

public final class SubscriberMethod {
    public final Method method;
    public final ThreadMode threadMode;
    public final Class eventType;
    public final int priority;
    public final boolean sticky;
    /** Cached signature string used by equals. */
    public String methodString;

    public SubscriberMethod(
            Method method, Class eventType, ThreadMode threadMode, int priority, boolean sticky) {
        this.method = method;
        this.threadMode = threadMode;
        this.eventType = eventType;
        this.priority = priority;
        this.sticky = sticky;
    }

    /**
     * Builds the string at most once per object, under this object's lock: for method onEvent in
     * com.a.B taking com.a.E it yields "com.a.B#onEvent(com.a.E".
     */
    public final synchronized void buildMethodString() {
        if (methodString == null) {
            StringBuilder builder = new StringBuilder(64);

            builder.append(method.getDeclaringClass().getName())
                    .append('#')
                    .append(method.getName())
                    .append('(')
                    .append(eventType.getName());

            methodString = builder.toString();
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (other instanceof SubscriberMethod) {
            // Both sides are built first because methodString stays null until buildMethodString
            // has run on that object.
            buildMethodString();
            ((SubscriberMethod) other).buildMethodString();

            // Thread mode, priority and sticky play no part in equality.
            return methodString.equals(((SubscriberMethod) other).methodString);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Method.hashCode combines the declaring class name and the method name, so objects equal
        // by signature also share a hash.
        return method.hashCode();
    }
}
