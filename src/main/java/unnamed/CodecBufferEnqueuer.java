package unnamed;

import androidx.media3.decoder.CryptoInfo;

/**
 * Hands input buffers to a MediaCodec: clear or encrypted samples by buffer index, with their
 * presentation time and flags; flush drops what is queued, completeQueueing waits until queued
 * buffers reached the codec. start/shutdown begin and end its use, setParameters passes codec
 * parameters on.
 */
public interface CodecBufferEnqueuer {
    void queueInputBuffer(int index, int size, long presentationTimeUs, int flags);

    void queueSecureInputBuffer(int index, CryptoInfo info, long presentationTimeUs, int flags);

    void flush();

    void completeQueueing();

    void setParameters(android.os.Bundle params);

    void start();

    void shutdown();
}
