package unnamed;

import com.orhanobut.logger.Logger;

/** Logs a message under a one-shot tag: Tracer.setThreadTag(tag).info(message). */
public final class Tracer {
    private final String tag;

    private Tracer(String tag) {
        this.tag = tag;
    }

    public static Tracer setThreadTag(String tag) {
        return new Tracer(tag);
    }

    public void info(String message) {
        Logger.t(tag).i(message);
    }
}
