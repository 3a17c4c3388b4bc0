/*
 * invoke casts first and second to the types its id expects, then runs that one case. Most cases
 * pass a list to the DAO's insertAdapter and return null, or to updateAdapter.handleMultiple and
 * return its result. The SQL cases prepare a statement, bind parameters from index 1, step it, and
 * close it in a finally block. Any Throwable is rethrown through sneakyThrow without wrapping.
 */
package unnamed;

import com.tornerix.android.tv.bean.DanmakuCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import okhttp3.internal.cache.DiskLruCache;

/**
 * The id picks one operation, and first and second carry its arguments with types fixed per id.
 * Cases 1 and 2 run statements on p1, a Database; the DAO cases write through the DAO's own
 * adapters; case 7 gets an IOException.
 */
public final class DispatchFunction implements Function1 {
    /**
     * Holds a DAO, a SQL string, a history key or a lock object, depending on id.
     */
    public final Object first;
    /**
     * Holds the list to write, the bind arguments, an episode URL or a cache editor.
     */
    public final Object second;

    /**
     * Ids outside 0 to 12 take the default insert path.
     */
    public final int id;

    @Override
    public final Object invoke(Object p1) {
        try {
            Object obj = this.second;
            switch (this.id) {
                case 0:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 1: {
                    String sql = (String) this.first;
                    List args = (List) obj;
                    Statement statement = ((Database) p1).prepare(sql);
                    try {
                        // Parameters are numbered from 1. A null argument binds SQL NULL, not
                        // text.
                        int index = 1;
                        for (String arg : (List<String>) args) {
                            if (arg == null) {
                                statement.bindNull(index);
                            } else {
                                statement.bindText(index, arg);
                            }
                            index++;
                        }
                        // The statement is stepped once and no row is read, so this case only
                        // suits statements run for their effect.
                        statement.step();
                    } finally {
                        // Closing in finally releases the statement even when binding or stepping
                        // throws.
                        statement.close();
                    }
                    return null;
                }
                case 2: {
                    String historyKey = (String) this.first;
                    String episodeUrl = (String) obj;
                    // Under SQL "=" a NULL parameter matches no row, so a null key always yields a
                    // null result.
                    Statement statement = ((Database) p1).prepare("SELECT * FROM DanmakuCache WHERE historyKey = ? AND episodeUrl = ?");
                    DanmakuCache result = null;
                    try {
                        if (historyKey == null) {
                            statement.bindNull(1);
                        } else {
                            statement.bindText(1, historyKey);
                        }
                        if (episodeUrl == null) {
                            statement.bindNull(2);
                        } else {
                            statement.bindText(2, episodeUrl);
                        }
                        // Column positions are looked up before stepping and then reused for each
                        // field read.
                        int historyKeyIndex = SyncUtils.getColumnIndexOrThrow(statement, "historyKey");
                        int episodeUrlIndex = SyncUtils.getColumnIndexOrThrow(statement, "episodeUrl");
                        int nameIndex = SyncUtils.getColumnIndexOrThrow(statement, "name");
                        int urlIndex = SyncUtils.getColumnIndexOrThrow(statement, "url");
                        int animeIdIndex = SyncUtils.getColumnIndexOrThrow(statement, "animeId");
                        int episodeIdIndex = SyncUtils.getColumnIndexOrThrow(statement, "episodeId");
                        int updateTimeIndex = SyncUtils.getColumnIndexOrThrow(statement, "updateTime");
                        // Only the first matching row is read. When no row matches, result stays
                        // null.
                        if (statement.step()) {
                            DanmakuCache cache = new DanmakuCache();
                            cache.setHistoryKey(statement.isNull(historyKeyIndex) ? null : statement.getText(historyKeyIndex));
                            cache.setEpisodeUrl(statement.isNull(episodeUrlIndex) ? null : statement.getText(episodeUrlIndex));
                            cache.setName(statement.isNull(nameIndex) ? null : statement.getText(nameIndex));
                            cache.setUrl(statement.isNull(urlIndex) ? null : statement.getText(urlIndex));
                            cache.setAnimeId(statement.isNull(animeIdIndex) ? null : statement.getText(animeIdIndex));
                            cache.setEpisodeId(statement.isNull(episodeIdIndex) ? null : statement.getText(episodeIdIndex));
                            // updateTime is read as a long with no null check, unlike the text
                            // columns.
                            cache.setUpdateTime(statement.getLong(updateTimeIndex));
                            result = cache;
                        }
                    } finally {
                        statement.close();
                    }
                    return result;
                }
                case 3:
                    return ((EntityDao) this.first).updateAdapter.handleMultiple((List) obj);
                case 4:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 5:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 6:
                    return ((EntityDao) this.first).updateAdapter.handleMultiple((List) obj);
                case 7:
                    // Writing one of the editor's files failed: the editor is detached.
                    synchronized (this.first) {
                        ((DiskLruCache.Editor) obj).detach$okhttp();
                    }
                    // The detach runs while holding first's monitor. Unit is returned here, not
                    // the null the other write cases give.
                    return kotlin.Unit.INSTANCE;
                case 8:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 9:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 10:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 11:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
                case 12:
                    return ((EntityDao) this.first).updateAdapter.handleMultiple((List) obj);
                default:
                    ((EntityDao) this.first).insertAdapter.insert((ArrayList) obj);
                    return null;
            }
        } catch (Throwable t) {
            // sneakyThrow never returns. The throw is there only so Java accepts the catch block
            // as ending the method.
            throw sneakyThrow(t);
        }
    }

    /**
     * The argument order is first, then second, then the case id.
     */
    public DispatchFunction(Object roCommand, Object opCode, int id) {
        this.id = id;
        this.first = roCommand;
        this.second = opCode;
    }

    // Rethrows checked exceptions from statement handling unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so this cast checks nothing and the caught object is thrown as it
        // is.
        throw (T) thrown;
    }
}
