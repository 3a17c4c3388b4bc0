/*
 * Holds one Printer, obtained once from Logger with a null tag; setThreadTag applies a non-null
 * tag to it and returns that same shared Printer.
 */
package unnamed;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;

public abstract class ThreadTagHolder {
    public static final Printer holder = Logger.t(null);

    public static Printer setThreadTag(String str) {
        Printer connectionCallback = holder;
        if (str != null) {
            connectionCallback.t(str);
        } else {
            connectionCallback.getClass();
        }
        return connectionCallback;
    }
}
