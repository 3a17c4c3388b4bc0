/*
 * Checks that ScanActivity's frame callback decodes a QR code from the luminance plane of an NV21
 * frame. A blank frame yields no result, and a frame built from a ZXing-encoded URL finishes the
 * activity with RESULT_OK and the text in "address".
 */
package com.tornerix.android.tv.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tornerix.android.tv.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scanner: a camera frame holding a QR code returns its text as "address"; a blank frame does not. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ScanActivityTest {

    @Rule
    public LocalNetwork backend = new LocalNetwork();

    /** An NV21 frame whose luminance plane is the code (black on white, quiet zone included). */
    private static byte[] frame(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // NV21 is a full-size luminance plane followed by chroma at half of that size; for 240
        // this is 57600 + 28800 = 86400 bytes.
        byte[] data = new byte[size * size * 3 / 2];
        // 128 is neutral chroma; the loop below overwrites only the luminance plane.
        java.util.Arrays.fill(data, (byte) 128);
        // A set module becomes black (0) and every other pixel white (255), stored row by row.
        for (int y = 0; y < size; y++) for (int x = 0; x < size; x++) data[y * size + x] = (byte) (matrix.get(x, y) ? 0 : 255);
        return data;
    }

    @Test
    public void frameWithCodeReturnsItsText() throws Exception {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Every byte 255, so the luminance plane is pure white and holds no code.
        byte[] blank = new byte[200 * 200 * 3 / 2];
        java.util.Arrays.fill(blank, (byte) 255);
        scan.onFrame(blank, 200, 200);
        assertNull(shadowOf(scan).getResultIntent());

        scan.onFrame(frame("https://example.test/room/ABC123", 240), 240, 240);
        assertTrue(scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals("https://example.test/room/ABC123", shadowOf(scan).getResultIntent().getStringExtra("address"));
    }
}
