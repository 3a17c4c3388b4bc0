package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Renderer that turns metadata samples into entries and hands them to the player. It holds at most
 * one decoded event pending at a time.
 */
public final class MetadataRenderer extends BaseRenderer implements Handler.Callback {

  public final EventListener2 output;
  @Nullable public final Handler outputHandler;
  public final BitmapTargetBase decoderFactory;

  public final DecoderInputBuffer2 buffer;

  @Nullable public Assertions decoder;
  public boolean inputStreamEnded;
  public boolean outputStreamEnded;
  public long subsampleOffsetUs;

  public long streamOffsetUs;

  @Nullable public VorbisCommentList pendingMetadata;

  /**
   * With a looper, events are posted and delivered through handleMessage on that looper's thread.
   * Without one, render delivers them directly on the calling thread.
   */
  public MetadataRenderer(EventListener2 output, @Nullable Looper outputLooper) {
    super(/* trackType= */ 5);
    this.output = output;
    Handler outputHandler = null;
    if (outputLooper != null) {
      String string = MediaUtil.deviceInfo;
      outputHandler = new Handler(outputLooper, /* callback= */ this);
    }
    this.outputHandler = outputHandler;
    this.decoderFactory = BitmapTargetBase.DEFAULT;
    buffer = new DecoderInputBuffer2(1);
    // -9223372036854775807L marks an unset time
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  public String getName() {
    return "MetadataRenderer";
  }

  @Override
  public int supportsFormat(TrackFormat format) {
    // Capability depends only on encryption: cryptoType 0 reports 4, and any other value reports
    // 2.
    if (decoderFactory.supportsFormat(format)) {
      int support = format.cryptoType == 0 ? 4 : 2;
      return BaseRenderer.createCapabilities(support, 0, 0, 0);
    } else {
      return BaseRenderer.createCapabilities(0, 0, 0, 0);
    }
  }

  @Override
  public boolean isSourceReady() {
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
    // Resets to the unset offset, so toRendererTime fails until the next onStreamChanged sets it
    // again.
    streamOffsetUs = -9223372036854775807L;
  }

  @Override
  public void onEnable(long positionUs, boolean joining, boolean mayRenderStartOfStream) {
    pendingMetadata = null;
    inputStreamEnded = false;
    outputStreamEnded = false;
  }

  @Override
  public void onStreamChanged(
      TrackFormat[] formats,
      long startPositionUs,
      long offsetUs,
      PeriodId mediaPeriodId) {
    TrackFormat format = formats[0];
    decoder = decoderFactory.createDecoder(format);
    @Nullable VorbisCommentList metadata = pendingMetadata;
    if (metadata != null) {
      // Keeps the pending event at the same absolute time under the new offset. For example,
      // 5,000,000 pending with old offset 1,000,000 and new offset 3,000,000 gives 3,000,000. A
      // new object is made only when the time actually changes.
      long presentationTimeUs = metadata.presentationTimeUs + streamOffsetUs - offsetUs;
      metadata =
          metadata.presentationTimeUs != presentationTimeUs
              ? new VorbisCommentList(presentationTimeUs, metadata.entries)
              : metadata;
      pendingMetadata = metadata;
    }
    streamOffsetUs = offsetUs;
  }

  @Override
  public void render(long positionUs, long elapsedRealtimeUs) {
    boolean positionChanged = true;
    // Loops so that, once a due event is delivered, the next sample can be read and delivered in
    // the same call.
    while (positionChanged) {
      // A new sample is read only when nothing is pending, which keeps at most one event held.
      if (!inputStreamEnded && pendingMetadata == null) {
        buffer.clear();
        FormatHolder formatHolder = this.formatHolder;
        formatHolder.clear();
        int result = readSource(formatHolder, buffer, 0);
        if (result == -4) {
          // a sample was read into the buffer
          if (buffer.isEndOfStream()) {
            inputStreamEnded = true;
          } else if (buffer.timeUs >= lastResetPositionUs) {
            buffer.subsampleOffsetUs = subsampleOffsetUs;
            buffer.flip();
            Assertions decoder = this.decoder;
            String string = MediaUtil.deviceInfo;
            VorbisCommentList event = decoder.decode(buffer);
            if (event != null) {
              ArrayList<MetadataEntry> entries = new ArrayList<>(event.entries.length);
              decodeInto(event, entries);
              // An event whose entries all disappear after unwrapping is dropped rather than
              // queued.
              if (!entries.isEmpty()) {
                pendingMetadata =
                    new VorbisCommentList(toRendererTime(buffer.timeUs), entries.toArray(new MetadataEntry[0]));
              }
            }
          }
        } else if (result == -5) {
          // a format was read into the format holder
          TrackFormat format = (TrackFormat) formatHolder.format;
          Objects.requireNonNull(format);
          // Every later sample gets this offset copied into the buffer before decoding.
          subsampleOffsetUs = format.subsampleOffsetUs;
        }
      }
      positionChanged = false;
      // Delivered only once playback reaches the event time, with both times measured relative to
      // the stream offset.
      if (pendingMetadata != null && pendingMetadata.presentationTimeUs <= toRendererTime(positionUs)) {
        VorbisCommentList metadata = pendingMetadata;
        @Nullable Handler outputHandler = this.outputHandler;
        if (outputHandler != null) {
          outputHandler.obtainMessage(1, metadata).sendToTarget();
        } else {
          dispatchMetadata(metadata);
        }
        pendingMetadata = null;
        positionChanged = true;
      }
      // Output ends only after input has ended and the last pending event has gone out.
      if (inputStreamEnded && pendingMetadata == null) {
        outputStreamEnded = true;
      }
    }
  }

  @Override
  public boolean handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        dispatchMetadata((VorbisCommentList) msg.obj);
        return true;
      default:
        break;
    }
    Log2.unhandledMessage();
    return false;
  }

  /**
   * Recursively replaces each entry that wraps a supported metadata format with the entries
   * decoded from its bytes. All other entries are kept unchanged. It reuses the shared input
   * buffer, so it must run only after the outer sample has been decoded.
   */
  public void decodeInto(VorbisCommentList event, ArrayList list) {
    for (int i = 0; i < event.entries.length; i++) {
      MetadataEntry presentationTimeUs = event.entries[i];
      @Nullable TrackFormat metadata = presentationTimeUs.getWrappedMetadataFormat();
      if (metadata != null && decoderFactory.supportsFormat(metadata)) {
        Assertions decoder = decoderFactory.createDecoder(metadata);
        byte[] headerData = event.entries[i].getWrappedMetadataBytes();
        Objects.requireNonNull(headerData);
        buffer.clear();
        buffer.ensureSpaceForWrite(headerData.length);
        buffer.data.put(headerData);
        buffer.flip();
        VorbisCommentList decoded = decoder.decode(buffer);
        if (decoded != null) {
          decodeInto(decoded, list);
        }
      } else {
        list.add(event.entries[i]);
      }
    }
  }

  public long toRendererTime(long timeUs) {
    // Both the time and the stream offset must be set, so calls before the first onStreamChanged
    // fail here.
    Assertions.checkState(timeUs != -9223372036854775807L);
    Assertions.checkState(streamOffsetUs != -9223372036854775807L);
    return timeUs - streamOffsetUs;
  }

  public void dispatchMetadata(VorbisCommentList event) {
    EventListener2 holder = output;
    PlayerController player = holder.player;
    MediaMetadata current = player.staticAndDynamicMediaMetadata;
    ListenerDispatcher dispatcher = player.listeners;
    MediaMetadataBuilder builder = current.buildUpon();
    for (int i = 0; i < event.entries.length; i++) {
      MetadataEntry wrappedMetadataFormat = event.entries[i];
      wrappedMetadataFormat.populateMediaMetadata(builder);
    }
    player.staticAndDynamicMediaMetadata = new MediaMetadata(builder);
    MediaMetadata mediaMetadata = player.buildUpdatedMediaMetadata();
    // The metadata change event fires only when the merged result differs, while the raw metadata
    // event is queued every time.
    if (!mediaMetadata.equals(player.mediaMetadata)) {
      player.mediaMetadata = mediaMetadata;
      dispatcher.queueEvent(14, new ListenerEvent(holder, 12));
    }
    dispatcher.queueEvent(28, new ListenerEvent(event, 13));
    dispatcher.flushEvents();
  }
}
