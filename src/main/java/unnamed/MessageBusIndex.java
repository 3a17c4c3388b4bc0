package unnamed;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * The app's EventBus subscriber index: the main-thread @Subscribe methods of its screens, so the
 * default bus finds them without scanning each class. Event types are looked up by name on first
 * use; a class not listed here falls back to the bus's own scan.
 */
public final class MessageBusIndex implements SubscriberInfoIndex {
    /** Subscriber class name to pairs of method name and event type name. */
    private static final Map<String, String[]> SUBSCRIBERS = new HashMap<>();

    static {
        SUBSCRIBERS.put("unnamed.NetworkAwareActivity", new String[] {"onSubscribe", "java.lang.Object"});
        SUBSCRIBERS.put("com.tornerix.android.tv.ui.activity.SourceManageActivity", new String[] {"onConfigEvent", "unnamed.ConfigEvent"});
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        String[] entry = SUBSCRIBERS.get(subscriberClass.getName());
        if (entry == null) return null;
        SubscriberMethodInfo[] methods = new SubscriberMethodInfo[entry.length / 2];
        try {
            for (int i = 0; i < methods.length; i++) {
                Class<?> eventType = Class.forName(entry[2 * i + 1], false, subscriberClass.getClassLoader());
                methods[i] = new SubscriberMethodInfo(entry[2 * i], eventType, ThreadMode.MAIN);
            }
        } catch (ClassNotFoundException e) {
            return null;
        }
        return new SimpleSubscriberInfo(subscriberClass, true, methods);
    }
}
