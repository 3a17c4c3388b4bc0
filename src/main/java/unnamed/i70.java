package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The profile file formats: h the magic of a profile, i that of its metadata. Reading and writing
 * profile bodies (H, E, Q) is not supported here and fails with IllegalStateException, which the
 * installer reports.
 */
public final class i70 {
    public static final byte[] h = {'p', 'r', 'o', '\u0000'};
    public static final byte[] i = {'p', 'r', 'm', '\u0000'};

    private i70() {
    }

    public static DexProfileData[] H(InputStream stream, byte[] version, String apkName) {
        throw new IllegalStateException("Unsupported profile version");
    }

    public static DexProfileData[] E(InputStream stream, byte[] metadataVersion, byte[] desiredVersion, DexProfileData[] profile) {
        throw new IllegalStateException("Unsupported profile metadata version");
    }

    public static boolean Q(OutputStream out, byte[] version, DexProfileData[] profile) {
        return false;
    }
}
