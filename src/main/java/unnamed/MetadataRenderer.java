/*
 * Reads metadata samples from the renderer's stream, decodes them into Metadata events and hands
 * each event to a MetadataOutput once the playback position reaches the event's time. render keeps
 * at most one decoded event in pendingMetadata and reads no more samples until that event is
 * delivered. Delivery runs through a Handler on the output looper when one was given, and directly
 * otherwise. Sample times become renderer times by subtracting the current stream offset, which
 * onStreamChanged sets and onDisabled clears. Wrapped entries inside an event are decoded
 * recursively with decoders from the same factory and flattened into one list.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.util.Assertions;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.metadata.MetadataDecoderFactory;
import androidx.media3.exoplayer.metadata.MetadataOutput;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.extractor.metadata.MetadataDecoder;
import androidx.media3.extractor.metadata.MetadataInputBuffer;

import java.util.ArrayList;
import java.util.Objects;

public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  public final MetadataOutput output;
  @Nullable public final Handler outputHandler;
  public final MetadataDecoderFactory decoderFactory;

  public final MetadataInputBuffer buffer;

  @Nullable public MetadataDecoder decoder;
  public boolean inputStreamEnded;
  public boolean outputStreamEnded;
  /**
   * Taken from the last format read, and copied into each sample buffer before it is decoded.
   */
  public long subsampleOffsetUs;

  /**
   * Offset of the current stream; toRendererTime fails while this holds the unset marker, so it is
   * valid only between onStreamChanged and onDisabled.
   */
  public long streamOffsetUs;

  /**
   * At most one decoded event waiting for its time; while it is non-null, render reads no further
   * samples.
   */
  @Nullable public Metadata pendingMetadata;

  public MetadataRenderer(MetadataOutput output, @Nullable Looper outputLooper) {
    super(/* trackType= */ 5);
    this.output = output;
    Handler outputHandler = null;
    // Without a looper, events are dispatched synchronously on the thread that calls render.
    if (outputLooper != null) {
      String string = Util.DEVICE_DEBUG_INFO;
      outputHandler = new Handler(outputLooper, /* callback= */ this);
    }
    this.outputHandler = outputHandler;
    this.decoderFactory = MetadataDecoderFactory.DEFAULT;
    buffer = new MetadataInputBuffer();
    // -9223372036854775807L marks an unset time
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  public String getName() {
    return "MetadataRenderer";
  }

  @Override
  public int supportsFormat(Format format) {
    if (decoderFactory.supportsFormat(format)) {
      // A format the factory accepts gets support level 4 when its cryptoType is 0, and the lower
      // level 2 when it is not 0.
      int support = format.cryptoType == 0 ? 4 : 2;
      return RendererCapabilities.create(support, 0, 0, 0);
    } else {
      return RendererCapabilities.create(0, 0, 0, 0);
    }
  }

  @Override
  public boolean isReady() {
    return true;
  }

  @Override
  public boolean isEnded() {
    return outputStreamEnded;
  }

  @Override
  public void onDisabled() {
    pendingMetadata = null;
    decoder = null;
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  public void onPositionReset(long positionUs, boolean joining) {
    // Clears the pending event and both end flags but keeps the decoder, so reading restarts at
    // the new position with the same stream.
    pendingMetadata = null;
    inputStreamEnded = false;
    outputStreamEnded = false;
  }

  @Override
  public void onStreamChanged(
      Format[] formats,
      long startPositionUs,
      long offsetUs,
      MediaSource.MediaPeriodId mediaPeriodId) {
    Format format = formats[0];
    decoder = decoderFactory.createDecoder(format);
    @Nullable Metadata metadata = pendingMetadata;
    if (metadata != null) {
      // Rebases the pending event from the old offset to the new one: a time of 200000 with old
      // offset 1000000 and new offset 500000 becomes 700000, the same absolute position.
      long presentationTimeUs = metadata.presentationTimeUs + streamOffsetUs - offsetUs;
      metadata =
          metadata.presentationTimeUs != presentationTimeUs
              ? metadata.copyWithPresentationTimeUs(presentationTimeUs)
              : metadata;
      pendingMetadata = metadata;
    }
    streamOffsetUs = offsetUs;
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    boolean positionChanged = true;
    // Loops so that after one event is delivered another sample can be read and, if it is already
    // due, delivered in the same call; a pass that delivers nothing ends the loop.
    while (positionChanged) {
      if (!inputStreamEnded && pendingMetadata == null) {
        buffer.clear();
        FormatHolder formatHolder = getFormatHolder();
        formatHolder.clear();
        int result = readSource(formatHolder, buffer, 0);
        if (result == -4) {
          // a sample was read into the buffer
          if (buffer.isEndOfStream()) {
            inputStreamEnded = true;
          } else if (buffer.timeUs >= getLastResetPositionUs()) {
            buffer.subsampleOffsetUs = subsampleOffsetUs;
            buffer.flip();
            MetadataDecoder decoder = this.decoder;
            String string = Util.DEVICE_DEBUG_INFO;
            Metadata event = decoder.decode(buffer);
            if (event != null) {
              // Entries are flattened recursively; an event whose entries all unwrap to nothing
              // leaves pendingMetadata null.
              ArrayList<Metadata.Entry> entries = new ArrayList<>(event.length());
              decodeInto(event, entries);
              if (!entries.isEmpty()) {
                // Stored in renderer time: a sample at 1500000 with a stream offset of 1000000 is
                // due at position 500000.
                pendingMetadata =
                    new Metadata(toRendererTime(buffer.timeUs), entries);
              }
            }
          }
        } else if (result == -5) {
          // a format was read into the format holder
          Format format = formatHolder.format;
          Objects.requireNonNull(format);
          subsampleOffsetUs = format.subsampleOffsetUs;
        }
      }
      positionChanged = false;
      // The position is converted the same way as the event time, so both sides of the comparison
      // share one time base.
      if (pendingMetadata != null && pendingMetadata.presentationTimeUs <= toRendererTime(positionUs)) {
        Metadata metadata = pendingMetadata;
        @Nullable Handler outputHandler = this.outputHandler;
        if (outputHandler != null) {
          outputHandler.obtainMessage(1, metadata).sendToTarget();
        } else {
          dispatchMetadata(metadata);
        }
        pendingMetadata = null;
        positionChanged = true;
      }
      // Output ends only after the end-of-stream sample was read and the last pending event was
      // delivered.
      if (inputStreamEnded && pendingMetadata == null) {
        outputStreamEnded = true;
      }
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        dispatchMetadata((Metadata) msg.obj);
        return true;
      default:
        break;
    }
    // Any message code other than 1 is rejected with this exception.
    throw new IllegalStateException();
  }

  /**
   * Adds each entry of event to list in order; an entry whose wrapped format the factory supports
   * is replaced by the entries decoded from its wrapped bytes, recursively, and a wrapped payload
   * that decodes to null adds nothing. It refills the shared input buffer, so it runs only after
   * the outer decode has returned.
   */
  public void decodeInto(Metadata event, ArrayList list) {
    for (int i = 0; i < event.length(); i++) {
      Metadata.Entry presentationTimeUs = event.get(i);
      @Nullable Format metadata = presentationTimeUs.getWrappedMetadataFormat();
      if (metadata != null && decoderFactory.supportsFormat(metadata)) {
        MetadataDecoder decoder = decoderFactory.createDecoder(metadata);
        byte[] headerData = event.get(i).getWrappedMetadataBytes();
        Objects.requireNonNull(headerData);
        buffer.clear();
        buffer.ensureSpaceForWrite(headerData.length);
        buffer.data.put(headerData);
        buffer.flip();
        Metadata decoded = decoder.decode(buffer);
        if (decoded != null) {
          decodeInto(decoded, list);
        }
      } else {
        list.add(event.get(i));
      }
    }
  }

  public long toRendererTime(long timeUs) {
    // Both the argument and streamOffsetUs must be set; otherwise checkState throws
    // IllegalStateException.
    Assertions.checkState(timeUs != -9223372036854775807L);
    Assertions.checkState(streamOffsetUs != -9223372036854775807L);
    return timeUs - streamOffsetUs;
  }

  /**
   * Runs on the render thread when there is no output handler, and on the output looper through
   * handleMessage otherwise.
   */
  public void dispatchMetadata(Metadata event) {
    // The player's metadata output merges the entries into its media metadata and notifies its
    // listeners (a media metadata change only when the merged result differs).
    output.onMetadata(event);
  }

}
