/*
 * Wraps a media3 SubtitleParser in a SimpleDecoder with two input and two output buffers, so it
 * can serve as a legacy SubtitleDecoder. Each input buffer's bytes are parsed whole into a
 * Subtitle and stored in the paired output buffer with the input's time, and parse failures come
 * back as a decoder exception, not a thrown one.
 */
package unnamed;

import androidx.media3.decoder.SimpleDecoder;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleDecoder;
import androidx.media3.extractor.text.SubtitleDecoderException;
import androidx.media3.extractor.text.SubtitleInputBuffer;
import androidx.media3.extractor.text.SubtitleOutputBuffer;
import androidx.media3.extractor.text.SubtitleParser;

import java.nio.ByteBuffer;

public final class ByteArrayDecoder extends SimpleDecoder<SubtitleInputBuffer, SubtitleOutputBuffer, SubtitleDecoderException> implements SubtitleDecoder {

  public final SubtitleParser decoder;

  public ByteArrayDecoder(SubtitleParser decoder) {
    // Two buffers of each kind bound how many samples can be in flight between the caller and the
    // decode thread.
    super(new SubtitleInputBuffer[2], new SubtitleOutputBuffer[2]);
    // Input buffers start at 1024 bytes; SimpleDecoder grows them when a sample needs more.
    setInitialInputBufferSize(1024);
    this.decoder = decoder;
  }

  @Override
  public final String getName() {
    return "ByteArrayDecoder";
  }

  /**
   * No-op: position is not needed, as each output holds a full Subtitle that is queried by time.
   */
  @Override
  public final void setPositionUs(long positionUs) {}

  @Override
  public final SubtitleInputBuffer createInputBuffer() {
    return new SubtitleInputBuffer();
  }

  @Override
  public final SubtitleOutputBuffer createOutputBuffer() {
    // Output buffers get a back-reference to this decoder so their release returns them to this
    // pool.
    return new AudioOutputBufferFactory(this);
  }

  /** Returns an output buffer to the pool; called by the buffer's own release(). */
  @Override
  public final void releaseOutputBuffer(SubtitleOutputBuffer outputBuffer) {
    super.releaseOutputBuffer(outputBuffer);
  }

  @Override
  public final SubtitleDecoderException createUnexpectedDecodeException(Throwable error) {
    return new ResourceException("Unexpected decode error", error);
  }

  /**
   * Called by SimpleDecoder on its own thread; reset is true for the first buffer after a flush,
   * so the parser drops state carried from earlier samples.
   */
  @Override
  public final SubtitleDecoderException decode(
      SubtitleInputBuffer buffer, SubtitleOutputBuffer output, boolean reset) {
    SubtitleInputBuffer inputBuffer = buffer;
    SubtitleOutputBuffer outputBuffer = output;
    try {
      ByteBuffer inputData = inputBuffer.data;
      // Reads the backing array directly, from 0 to limit, so the input ByteBuffer must be
      // array-backed and filled from position 0.
      byte[] arr = inputData.array();
      int size = inputData.limit();
      if (reset) {
        decoder.reset();
      }
      Subtitle dec = decoder.parseToLegacySubtitle(arr, 0, size);
      long outputTimeUs = inputBuffer.timeUs;
      // An unset offset (Long.MAX_VALUE) falls back to the buffer's own time.
      outputBuffer.setContent(outputTimeUs, dec, inputBuffer.subsampleOffsetUs);
      outputBuffer.shouldBeSkipped = false;

      // Null is how SimpleDecoder is told the decode succeeded.
      return null;
    } catch (RuntimeException e) {
      // Only RuntimeExceptions are caught; they are wrapped and returned so SimpleDecoder reports
      // them on the caller's next dequeue.
      return createUnexpectedDecodeException(e);
    }

  }
}
