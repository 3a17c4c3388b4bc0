/*
 * Stand-in for DanmakuFlameMaster's CacheManagingDrawTask (not served).
 */
package unnamed;

/**
 * What a cache builder draws for: the settings (context), the view's display size, the playback
 * timer and the timer caches are built ahead to, the earliest time still kept (range), the
 * filters and screen times (scheduler), and the lock drawing waits on.
 */
public final class CacheHost {
    public final Context context = new Context();
    public final Display display = new Display();
    public final Timer timer = new Timer();
    public final Timer cacheTimer = new Timer();
    public final Range range = new Range();
    public final Scheduler scheduler = new Scheduler();
    public final Object lock = new Object();

    /** Cache settings: start delay (config), what fills gaps (renderer) and the caching policy. */
    public static final class Context {
        public final Config config = new Config();
        public final Renderer renderer = new Renderer();
        public DrawPolicy cachePolicy = DrawPolicy.DEFAULT;
    }

    public static final class Config {
        public long cacheDelay = 3;
    }

    public static final class Renderer {
        public Object stuffer = new Object();
    }

    public static final class Display {
        public int height;
    }

    /** A time in ms. */
    public static final class Timer {
        public long currentTime;

        public void update(long time) {
            currentTime = time;
        }
    }

    public static final class Range {
        public long start;
    }

    /** The filters comments pass (dispatcher) and their screen times (settings). */
    public static final class Scheduler {
        public final FilterRegistry dispatcher = new FilterRegistry();
        public final SchedulerSettings settings = new SchedulerSettings();
    }

    /** slotDuration: the longest time (ms) a comment is on screen. */
    public static final class SchedulerSettings {
        public long slotDuration = 4000L;
    }
}
