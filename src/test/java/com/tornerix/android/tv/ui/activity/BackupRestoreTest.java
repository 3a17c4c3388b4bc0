/*
 * Writes a backup from BackupRestoreActivity and deletes the saved source directly through the
 * DAO. It then picks the backup in the restore dialog and checks that the source row comes back.
 * The database is reset before the test, and waitFor polls the main looper while the backup and
 * restore run in the background.
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Config;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CloudAdapter;
import unnamed.FreshState;
import unnamed.RestoreDialogFragment;

/**
 * Backup and restore: a backup is written to the TV folder, and restoring it from the
 * list brings back the sources removed since.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = App.class)
public class BackupRestoreTest {

    @Rule
    public LocalNetwork backend = new LocalNetwork();

    @Before
    public void freshDatabase() throws Exception {
        FreshState.database();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 800 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void backupIsRestoredFromTheList() throws Exception {
        // The screen checks this permission before it writes or lists backups in the storage
        // folder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Robolectric has no external storage volume, whose first dir Environment.isExternalStorageManager() reads.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        // find inserts the source row, because it does not exist yet in the fresh database.
        Config.find("http://127.0.0.1:9/kept.json", 0);
        BackupRestoreActivity activity = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
        activity.binding.backup.performClick();
        // The backup runs off the main thread, so the test waits for exactly one backup file.
        waitFor(() -> CloudAdapter.backupFiles().size() == 1);

        // Removed through the DAO so that the backup file still holds the row, giving the restore
        // something to bring back.
        AppDatabase.get().getConfigDao().delete("http://127.0.0.1:9/kept.json", 0);
        assertEquals(0, Config.getAll(0).size());
        activity.binding.restore.performClick();
        // The restore dialog is shown asynchronously, so the test waits for the fragment before
        // looking it up.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RestoreDialogFragment));
        RestoreDialogFragment dialog = (RestoreDialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RestoreDialogFragment).findFirst().get();
        RecyclerView list = (RecyclerView) dialog.binding.recycler;
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null. The 1080 by 1920 size gives it room
        // to bind the first row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The restore writes the row in the background, so the check waits until exactly one
        // source is back.
        waitFor(() -> Config.getAll(0).size() == 1);
        assertEquals("http://127.0.0.1:9/kept.json", Config.getAll(0).get(0).getUrl());
    }
}
