package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;

import java.nio.ByteBuffer;

public final class ByteArrayDecoder extends PooledBufferDecoder implements PositionedDecoder {

  public final NativeAudioDecoder decoder;

  public ByteArrayDecoder(NativeAudioDecoder decoder) {
    // Pool of two input and two output buffers.
    super(new AudioInputBuffer[2], new AudioOutputBuffer[2]);
    // The loop below sizes every entry, so the count must match the array length.
    Checks.checkState(inputBufferCount == inputBuffers.length);
    for (DecoderInputBuffer inputBuffer : inputBuffers) {
      // Preallocates 1024 bytes in each input buffer.
      inputBuffer.ensureSpaceForWrite(1024);
    }
    this.decoder = decoder;
  }

  @Override
  public final void setPositionUs(long positionUs) {}

  @Override
  public final DecoderInputBuffer createInputBuffer() {
    return new AudioInputBuffer(1);
  }

  @Override
  public final BaseOutputBuffer createOutputBuffer() {
    return new AudioOutputBufferFactory(this);
  }

  @Override
  public final BaseDecoderException createUnexpectedDecodeException(Throwable error) {
    return new ResourceException("Unexpected decode error", error);
  }

  @Override
  public final BaseDecoderException decode(
      DecoderInputBuffer buffer, BaseOutputBuffer output, boolean reset) {
    AudioInputBuffer inputBuffer = (AudioInputBuffer) buffer;
    AudioOutputBuffer outputBuffer = (AudioOutputBuffer) output;
    try {
      ByteBuffer inputData = inputBuffer.data;
      // Parses bytes from index 0 up to the limit of the backing array.
      byte[] arr = inputData.array();
      int size = inputData.limit();
      // The reset happens before parsing, so this buffer is the first the decoder sees afterwards.
      if (reset) {
        decoder.reset();
      }
      DecodedAudio dec = decoder.parse(0, size, arr);
      long outputTimeUs = inputBuffer.timeUs;
      // An unset offset (Long.MAX_VALUE) falls back to the buffer's own time.
      long wantedOutputTimeUs =
          inputBuffer.offsetUs == Long.MAX_VALUE
              ? outputTimeUs
              : inputBuffer.offsetUs;
      outputBuffer.timeUs = outputTimeUs;
      outputBuffer.decoded = dec;
      outputBuffer.offsetUs = wantedOutputTimeUs;
      outputBuffer.shouldBeSkipped = false;

      return null;
    } catch (ResourceException e) {
      // Decode failures are returned rather than thrown; null means success.
      return e;
    }
  }
}
