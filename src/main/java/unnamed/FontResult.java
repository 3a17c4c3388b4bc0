package unnamed;

import android.net.Uri;

import androidx.core.provider.FontsContractCompat;

/**
 * One font a font provider returned: its Uri and result code (0 when usable).
 */
public final class FontResult {
    public final FontsContractCompat.FontInfo info;
    public final int resultCode;
    public final Uri uri;

    public FontResult(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
        this.uri = info.getUri();
    }
}
