/*
 * Reads a QR code and returns its text to the calling activity as the "address" extra of an OK
 * result. Text reaches handleInput by one of three paths: camera preview frames that arrive at
 * onPreviewFrame, an image chosen through the GetContent launcher, or a dialog where the user
 * types it. The camera opens only once the preview surface exists and the CAMERA permission is
 * granted. stopCamera releases it when the surface is destroyed, when the screen pauses, or when a
 * result is returned. Every decode goes through one shared MultiFormatReader, limited to QR codes
 * and reset after each attempt.
 */
package com.tornerix.android.tv.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.viewbinding.ViewBinding;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import unnamed.MediaSecret;
import unnamed.NetworkAwareActivity;

/**
 * The QR scanner. Codes are decoded with zxing from the camera's preview frames (the device's
 * camera feeds onFrame), from a picked image, or typed in by hand; the text found is returned to
 * the caller as the "address" extra.
 */
public class ScanActivity extends NetworkAwareActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
    public static int initMarker;

    public View root;
    public TextView status;
    public Camera camera;
    /**
     * One reader serves both picked images and preview frames. The constructor fixes its hints
     * once, and decode resets it after every attempt, so nothing from one image carries into the
     * next.
     */
    public final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Registered as a field initializer, which is before the activity is created, as the Activity
     * Result API requires. A cancelled pick delivers a null uri, and onUriPicked returns on it.
     */
    public final ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onUriPicked(this, uri));
    /**
     * The grant flag is ignored because startCamera checks the permission itself, so a denial
     * simply leaves the camera closed.
     */
    public final ActivityResultLauncher<String> cameraPermission =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> startCamera());

    public ScanActivity() {
        // Only QR_CODE is tried, and TRY_HARDER trades decode speed for more reliable reads of
        // small or skewed codes.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    @Override
    public ViewBinding createBinding() {
        // The view is inflated here and the returned binding only hands it back as its root.
        // status is looked up once so later code can reach it.
        root = getLayoutInflater().inflate(R.layout.activity_scan, null, false);
        status = root.findViewById(R.id.status);
        return () -> root;
    }

    @Override
    public void onContentReady() {
        root.findViewById(R.id.back).setOnClickListener(view -> finish());
        root.findViewById(R.id.pickImage).setOnClickListener(view -> imagePicker.launch("image/*"));
        root.findViewById(R.id.manualInput).setOnClickListener(view -> showInput());
        ((SurfaceView) root.findViewById(R.id.preview)).getHolder().addCallback(this);
    }

    /** Decodes the code in an image picked from the gallery. */
    public static void onUriPicked(ScanActivity activity, Uri uri) {
        if (uri == null) return;
        Bitmap bitmap = null;
        // Any failure while opening or decoding the stream is swallowed and leaves bitmap null.
        // That ends in the same "none" toast as an image that holds no code.
        try (InputStream stream = activity.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (Exception ignored) {
        }
        String text = bitmap == null ? null : activity.decode(bitmap);
        if (text == null) MediaSecret.showToast(R.string.screens_scan_none);
        else activity.handleInput(text);
    }

    /** The text of the QR code in bitmap, or null when it holds none. */
    public String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel. For example, a 1080 by 1920 image needs 2,073,600 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        return decode(new RGBLuminanceSource(width, height, pixels));
    }

    private String decode(LuminanceSource source) {
        try {
            // decodeWithState uses the hints set in the constructor. A missing code and any other
            // failure both come out of this method as null.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (Exception e) {
            return null;
        } finally {
            // Runs after success and failure alike, so the shared reader starts clean for the next
            // frame or image.
            reader.reset();
        }
    }

    /** A camera preview frame (NV21): its code, once one is read, ends the scan. */
    public void onFrame(byte[] data, int width, int height) {
        // For NV21 data the first width times height bytes are the luminance plane, which is all
        // PlanarYUVLuminanceSource reads. The crop here covers the whole frame, and the image is
        // not mirrored.
        String text = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
        if (text != null) handleInput(text);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera source) {
        // The callback delivers only bytes, so the frame size is taken from the camera's current
        // preview size.
        Camera.Size size = source.getParameters().getPreviewSize();
        onFrame(data, size.width, size.height);
    }

    public boolean isValidInput(String input) {
        if (!input.isEmpty()) return true;
        MediaSecret.showToast(R.string.screens_scan_empty);
        return false;
    }

    /** Returns text to the caller as "address" and closes. */
    public void handleInput(String text) {
        // The camera stops before the result is set, so no later preview frame calls handleInput
        // again.
        stopCamera();
        setResult(RESULT_OK, new Intent().putExtra("address", text));
        finish();
    }

    private void showInput() {
        EditText input = new EditText(this);
        // Text input with the URI keyboard variation, suited to typing addresses.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        new MaterialAlertDialogBuilder(this).setTitle(R.string.screens_scan_manual).setView(input)
                .setPositiveButton(R.string.label_submit, (dialog, which) -> {
                    // Surrounding whitespace is trimmed before the empty check. A blank entry only
                    // shows the "empty" toast and returns no result.
                    String text = input.getText().toString().trim();
                    if (isValidInput(text)) handleInput(text);
                })
                .setNegativeButton(R.string.label_close, null).show();
    }

    private void startCamera() {
        // Returns without opening in three cases: a camera is already open, the permission is
        // missing, or the surface is not valid yet. surfaceCreated and the permission result both
        // call this again.
        if (camera != null || checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return;
        SurfaceView preview = root.findViewById(R.id.preview);
        if (preview.getHolder().getSurface() == null || !preview.getHolder().getSurface().isValid()) return;
        try {
            // Camera.open opens the first back-facing camera and returns null when the device has
            // none.
            camera = Camera.open();
            if (camera == null) return;
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            // A failure part way through, for example in setPreviewDisplay, still releases a
            // camera that was already opened.
            stopCamera();
        }
    }

    private void stopCamera() {
        if (camera == null) return;
        // The callback is cleared before the preview stops, so no frame arrives during release.
        // Setting camera to null lets startCamera open it again.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) startCamera();
        else cameraPermission.launch(Manifest.permission.CAMERA);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview cannot outlive the surface it draws on.
        stopCamera();
    }

    @Override
    public void onPause() {
        // Releasing the camera on pause frees it while the screen is in the background.
        stopCamera();
        super.onPause();
    }
}
