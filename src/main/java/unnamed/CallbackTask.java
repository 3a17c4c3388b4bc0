package unnamed;

import java.io.File;

/**
 * Code 0, the "clear cache" setting: empties the app's cache directory (spider jars, EPG, Python,
 * torrent and other cached files) on the thread that runs this task, then runs the callback's
 * success step (which reloads the cache size label).
 */
public final class CallbackTask implements Runnable {
    public final BackupTaskBase callback;
    public final int code;

    public CallbackTask(BackupTaskBase callback, int code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public void run() {
        File[] files = ExceptionLinker.defaultSource().listFiles();
        if (files != null) {
            for (File file : files) ExceptionLinker.deleteRecursively(file);
        }
        callback.onSuccess();
    }
}
