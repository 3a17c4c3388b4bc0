package unnamed;

import androidx.media3.extractor.text.SubtitleOutputBuffer;

/** Output buffer of a {@link ByteArrayDecoder}: releasing it hands it back to that decoder's pool. */
public final class AudioOutputBufferFactory extends SubtitleOutputBuffer {
    public final ByteArrayDecoder owner;

    public AudioOutputBufferFactory(ByteArrayDecoder owner) {
        this.owner = owner;
    }

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
