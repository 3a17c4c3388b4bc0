package unnamed;

import com.google.zxing.Result;

/**
 * One decoded barcode as the camera scanner hands it over: the zxing result and the camera frame
 * it was read from (zxing-android-embedded's BarcodeResult keeps the frame private).
 */
public final class ScanResult {
    public final Result result;
    public final ScanFrame frame;

    public ScanResult(Result result, ScanFrame frame) {
        this.result = result;
        this.frame = frame;
    }
}
