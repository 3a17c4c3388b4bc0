package unnamed;

import android.content.res.AssetManager;

import androidx.profileinstaller.ProfileInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Writes the app's baseline profile for the runtime: b the callback, c the profile version this
 * device wants (null: none known, so nothing is written), d the target file, e the APK name,
 * f whether the target can be written, g the profile read, h the bytes to write.
 */
public final class hd0 {
    public final Executor executor;
    public final ProfileInstaller.DiagnosticsCallback b;
    public final byte[] c;
    public final File d;
    public final String e;
    public boolean f;
    public DexProfileData[] g;
    public byte[] h;

    public hd0(AssetManager assets, Executor executor, ProfileInstaller.DiagnosticsCallback callback, String apkName, File target) {
        this.executor = executor;
        this.b = callback;
        this.c = null;
        this.d = target;
        this.e = apkName;
    }

    /** Opens an asset for reading; assets compressed in the APK cannot be opened this way. */
    public FileInputStream a(AssetManager assets, String name) throws IOException {
        return assets.openFd(name).createInputStream();
    }

    /** Reports a result to the callback on the executor. */
    public void b(int code, Object data) {
        executor.execute(() -> this.b.onResultReceived(code, data));
    }
}
