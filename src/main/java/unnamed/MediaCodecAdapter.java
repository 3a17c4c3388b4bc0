/*
 * Adapts a MediaCodec to the media3 codec adapter interface. On API 35 and above, an optional
 * loudness controller is attached to the codec at construction and detached at release. Buffer
 * indices returned by the dequeue methods are meant to be passed back to the matching get and
 * release methods, following MediaCodec's own rules.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.view.Surface;

import androidx.media3.decoder.CryptoInfo;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Thin wrapper over MediaCodec that calls it synchronously.
 */
public final class MediaCodecAdapter implements androidx.media3.exoplayer.mediacodec.MediaCodecAdapter {
    public final MediaCodec codec;
    public final LoudnessCodecController codecObserver;

    public MediaCodecAdapter(MediaCodec codec, LoudnessCodecController codecObserver) {
        this.codec = codec;
        this.codecObserver = codecObserver;
        // A null controller is allowed and simply skipped.
        if (Build.VERSION.SDK_INT >= 35 && codecObserver != null) {
            codecObserver.addMediaCodec(codec);
        }
    }

    @Override
    public final boolean needsReconfiguration() {
        // Always false, so callers are never asked to reconfigure the codec through this adapter.
        return false;
    }

    @Override
    public final void queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        codec.queueInputBuffer(index, offset, size, presentationTimeUs, flags);
    }

    @Override
    public final void queueSecureInputBuffer(int index, int offset, CryptoInfo extra, long presentationTimeUs, int flags) {
        // The media3 CryptoInfo is converted to the framework MediaCodec.CryptoInfo that the codec
        // expects.
        codec.queueSecureInputBuffer(index, offset, extra.getFrameworkCryptoInfo(), presentationTimeUs, flags);
    }

    @Override
    public final int dequeueInputBufferIndex() {
        // A timeout of 0 polls without waiting, so a negative result can come back whenever no
        // input buffer is free.
        return codec.dequeueInputBuffer(0);
    }

    @Override
    public final int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo) {
        int index;
        // Repeats while the codec returns -3, so that value never reaches the caller; each poll
        // uses a 0 timeout and does not block waiting for output.
        do {
            index = codec.dequeueOutputBuffer(bufferInfo, 0);
        } while (index == -3);
        return index;
    }

    @Override
    public final MediaFormat getOutputFormat() {
        return codec.getOutputFormat();
    }

    @Override
    public final ByteBuffer getInputBuffer(int index) {
        return codec.getInputBuffer(index);
    }

    @Override
    public final ByteBuffer getOutputBuffer(int index) {
        return codec.getOutputBuffer(index);
    }

    @Override
    public final void releaseOutputBuffer(int index, boolean render) {
        codec.releaseOutputBuffer(index, render);
    }

    @Override
    public final void releaseOutputBuffer(int index, long renderTimeNs) {
        codec.releaseOutputBuffer(index, renderTimeNs);
    }

    @Override
    public final void setVideoScalingMode(int mode) {
        codec.setVideoScalingMode(mode);
    }

    @Override
    public final void setOutputSurface(Surface surface) {
        codec.setOutputSurface(surface);
    }

    @Override
    public final void setParameters(Bundle bundle) {
        codec.setParameters(bundle);
    }

    /**
     * Not an override here; it calls the MediaCodec vendor-parameter API directly.
     */
    public final void subscribeToVendorParameters(ArrayList parameters) {
        codec.subscribeToVendorParameters(parameters);
    }

    @Override
    public final void setOnFrameRenderedListener(OnFrameRenderedListener value, Handler handler) {
        // The framework listener receives the raw MediaCodec, and the lambda substitutes this
        // adapter so the media3 listener is handed the object it was registered on.
        MediaCodec.OnFrameRenderedListener frameListener =
                (renderedCodec, presentationTimeUs, nanoTime) -> value.onFrameRendered(this, presentationTimeUs, nanoTime);
        codec.setOnFrameRenderedListener(frameListener, handler);
    }

    public final void unsubscribeFromVendorParameters(ArrayList parameters) {
        codec.unsubscribeFromVendorParameters(parameters);
    }

    @Override
    public final void flush() {
        codec.flush();
    }

    @Override
    public final void detachOutputSurface() {
        codec.detachOutputSurface();
    }

    @Override
    public final PersistableBundle getMetrics() {
        return codec.getMetrics();
    }

    @Override
    public final void release() {
        LoudnessCodecController currentCodecObserver = this.codecObserver;
        MediaCodec currentCodec = this.codec;

        try {
            // stop runs before release only on API levels 30 to 32; on other levels the codec is
            // released directly.
            if (Build.VERSION.SDK_INT >= 30 && Build.VERSION.SDK_INT < 33) {
                currentCodec.stop();
            }
        } finally {
            if (Build.VERSION.SDK_INT >= 35 && currentCodecObserver != null) {
                currentCodecObserver.removeMediaCodec(currentCodec);
            }
            currentCodec.release();
        }
    }
}
