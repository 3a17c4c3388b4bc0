package unnamed;

import android.content.res.AssetManager;

import androidx.profileinstaller.ProfileInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * Writes the app's baseline profile for the runtime. desiredVersion is the profile version this
 * device wants (null: none known, so nothing is written).
 */
public final class DeviceProfileWriter {
    public final Executor executor;
    public final ProfileInstaller.DiagnosticsCallback diagnosticsCallback;
    public final byte[] desiredVersion;
    public final File currentProfileFile;
    public final String apkName;
    public boolean deviceAllowsProfileWrites;
    public DexProfileData[] profile;
    public byte[] transcodedProfile;

    public DeviceProfileWriter(AssetManager assets, Executor executor, ProfileInstaller.DiagnosticsCallback callback, String apkName, File target) {
        this.executor = executor;
        this.diagnosticsCallback = callback;
        this.desiredVersion = null;
        this.currentProfileFile = target;
        this.apkName = apkName;
    }

    /** Opens an asset for reading; assets compressed in the APK cannot be opened this way. */
    public FileInputStream openStreamFromAssets(AssetManager assets, String name) throws IOException {
        return assets.openFd(name).createInputStream();
    }

    /** Reports a result to the callback on the executor. */
    public void reportResult(int code, Object data) {
        executor.execute(() -> this.diagnosticsCallback.onResultReceived(code, data));
    }
}
