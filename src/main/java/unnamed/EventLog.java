/*
 * Records app events as JSON objects with time, page, event and data keys in a shared in-memory
 * deque. The deque is capped at the 100 latest events and guarded by locking the deque itself.
 */
package unnamed;

import android.app.Activity;

import java.util.ArrayDeque;

import org.json.JSONObject;

public abstract class EventLog {
    public static final ArrayDeque pageEvents = new ArrayDeque();

    public static void recordActivityEvent(Activity activity, String event) {
        // A null activity logs an empty page name, and events from here carry an empty data
        // object.
        recordEvent(activity == null ? "" : activity.getClass().getSimpleName(), event, null);
    }

    public static void recordEvent(String page, String event, JSONObject data) {
        // Any exception while building or storing the item drops the event silently.
        try {
            JSONObject item = new JSONObject();
            item.put("time", System.currentTimeMillis());
            item.put("page", page);
            item.put("event", event);
            item.put("data", data == null ? new JSONObject() : data);
            synchronized (pageEvents) {
                // keep only the 100 most recent events
                while (pageEvents.size() >= 100) {
                    pageEvents.removeFirst();
                }
                pageEvents.addLast(item);
            }
        } catch (Exception ignored) {
        }
    }
}
