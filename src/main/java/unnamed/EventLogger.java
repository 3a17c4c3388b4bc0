package unnamed;

import org.json.JSONObject;

/** EventLog under the name the cloud code logs with: log(page, event, data) records one event. */
public abstract class EventLogger extends EventLog {
    public static void log(String page, String event, JSONObject data) {
        recordEvent(page, event, data);
    }
}
