package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tornerix.android.tv.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the update's APK (owner.apkUrl) into target, showing the progress in the update
 * dialog; then, on the main thread, the system installer is opened (complete) or, on failure, the
 * partial file is deleted and the dialog closed.
 */
public final class DeferredTask implements Runnable {
    public final UpdateChecker owner;
    public final File target;

    public DeferredTask(UpdateChecker owner, File target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void run() {
        try (Response response = DefaultHolder.getClient().newCall(new Request.Builder().url(owner.apkUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) throw new java.io.IOException("HTTP " + response.code());
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0 && owner.binding != null) {
                        int percent = (int) (done * 100 / total);
                        App.postOnMain(() -> owner.binding.progress.setProgress(percent));
                    }
                }
            }
            App.postOnMain(new CleanupRunnable(this, 1));
        } catch (Exception e) {
            App.postOnMain(new CleanupRunnable(this, 0));
        }
    }

    /** Opens the system installer for the downloaded APK. */
    public void complete() {
        Uri uri = FileProvider.getUriForFile(App.instance, App.instance.getPackageName() + ".provider", target);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.instance.startActivity(intent);
    }
}
