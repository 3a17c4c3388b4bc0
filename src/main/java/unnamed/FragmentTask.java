package unnamed;

import android.text.format.DateFormat;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Backup;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The settings screen's work after storage access is granted; kind 24 writes a backup of the
 * database to the TV folder.
 */
public final class FragmentTask implements Runnable {
    public final SettingsFragment owner;
    public final int kind;

    public FragmentTask(SettingsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Writes backup-yyyyMMdd-HHmmss.json into the TV folder in the background and tells callback
     * (on the main thread) whether it worked.
     */
    public static void backup(BackupTaskBase callback) {
        BackgroundExecutor.execute(() -> {
            try {
                String name = "backup-" + DateFormat.format("yyyyMMdd-HHmmss", System.currentTimeMillis()) + ".json";
                Files.write(new File(ExceptionLinker.getTvDir(), name).toPath(), Backup.create().toString().getBytes(StandardCharsets.UTF_8));
                App.postOnMain(callback::onSuccess);
            } catch (Exception e) {
                App.postOnMain(callback::onFailure);
            }
        });
    }

    @Override
    public void run() {
        backup(new BackupResultHandler(1));
    }
}
