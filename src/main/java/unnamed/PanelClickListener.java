/*
 * Handles the watch-party panel's buttons by code. Codes 0 and 1 act on the fragment directly; any
 * other code builds the room's invite QR code from the current session and shows it in a dialog
 * titled with the room code.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

/**
 * Buttons of the watch-party panel: 0 send the chat line, 1 close the panel, 2 show the room's
 * invite link as a QR code.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final WatchPartyDialogFragment fragment;
    public final int code;

    public PanelClickListener(WatchPartyDialogFragment fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        switch (code) {
            case 0:
                fragment.sendMessage();
                break;
            case 1:
                fragment.dismiss();
                break;
            default:
                WatchPartySession session = WatchPartySession.INSTANCE;
                // Without an active session there is no room to invite to, so the click does
                // nothing.
                if (!session.hasSession()) return;
                String roomCode = session.session.getRoomCode();
                // The server-provided invite_url is used when present; otherwise a fixed web
                // address with the room code appended is used.
                String link = ((JSONObject) session.session.holder).optString("invite_url", "https://app.example/watch/" + roomCode);
                ImageView image = new ImageView(fragment.requireContext());
                try {
                    image.setImageBitmap(qrBitmap(link, 720));
                } catch (Exception e) {
                    // If encoding fails, the dialog is skipped rather than shown empty.
                    return;
                }
                new MaterialAlertDialogBuilder(fragment.requireContext()).setTitle(roomCode).setView(image).show();
                break;
        }
    }

    /** A black on white QR code of the text, size pixels square. */
    public static Bitmap qrBitmap(String text, int size) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        // Row-major ARGB buffer: for size 720 that is 518,400 pixels, about 2 MB once the bitmap
        // is built.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            // BitMatrix.get takes column then row, so pixel (x, y) lands at index y * size + x.
            for (int x = 0; x < size; x++) pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }
}
