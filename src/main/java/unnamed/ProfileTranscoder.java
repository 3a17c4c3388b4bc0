package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The profile file formats: the magic of a profile and that of its metadata. Reading and writing
 * profile bodies is not supported here and fails with IllegalStateException, which the
 * installer reports.
 */
public final class ProfileTranscoder {
    public static final byte[] MAGIC_PROF = {'p', 'r', 'o', '\u0000'};
    public static final byte[] MAGIC_PROFM = {'p', 'r', 'm', '\u0000'};

    private ProfileTranscoder() {
    }

    public static DexProfileData[] readProfile(InputStream stream, byte[] version, String apkName) {
        throw new IllegalStateException("Unsupported profile version");
    }

    public static DexProfileData[] readMeta(InputStream stream, byte[] metadataVersion, byte[] desiredVersion, DexProfileData[] profile) {
        throw new IllegalStateException("Unsupported profile metadata version");
    }

    public static boolean transcodeAndWriteBody(OutputStream out, byte[] version, DexProfileData[] profile) {
        return false;
    }
}
