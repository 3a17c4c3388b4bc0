package unnamed;

import com.tornerix.android.tv.bean.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The player's playlist: the episodes of the line the video screen shows, in order, and the play
 * results already resolved for some of them (pending, by entry key). PlaybackService steps through
 * it when a remote "prev" or "next" arrives while no screen handles controls.
 */
public final class DanmakuRepository {
    public static final DanmakuRepository instance = new DanmakuRepository();

    /** Resolved play results by entry key; taking one out plays it once. */
    public static final Map<String, Result> pending = new ConcurrentHashMap<>();

    private final List<DanmakuRequest> items = new ArrayList<>();
    private String currentKey;

    /** Replaces the playlist (the screen shows another line or title). */
    public synchronized void setItems(List<DanmakuRequest> list) {
        items.clear();
        items.addAll(list);
        pending.keySet().retainAll(keys());
    }

    /** The entry playing now: PlayerHolder tells its key on each play. */
    public synchronized void setCurrent(String key) {
        currentKey = key;
    }

    public synchronized DanmakuRequest currentItem() {
        return get(currentKey);
    }

    public synchronized DanmakuRequest get(String key) {
        for (DanmakuRequest item : items) if (item.key.equals(key)) return item;
        return null;
    }

    private List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (DanmakuRequest item : items) keys.add(item.key);
        return keys;
    }

    /**
     * The entry offset places from the one with key (offset 1 is the next episode), or null past
     * either end. Runs off the main thread: the entry's play result is resolved through its site's
     * spider and left in pending when it is not there yet.
     */
    public static DanmakuRequest find(int offset, String key) throws Exception {
        DanmakuRequest target;
        synchronized (instance) {
            int index = instance.keys().indexOf(key);
            if (index < 0 || index + offset < 0 || index + offset >= instance.items.size()) return null;
            target = instance.items.get(index + offset);
        }
        if (!pending.containsKey(target.key)) {
            Result result = PlayerApi.playerContent(target.siteKey, target.flag, target.source);
            pending.put(target.key, result);
        }
        return target;
    }
}
