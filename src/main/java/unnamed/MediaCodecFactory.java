package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Trace;
import android.view.Surface;

import java.io.IOException;

public class MediaCodecFactory implements CodecAdapterFactory, SeekableExtractor, FormatSupport, SubtitleParserFactory, TrackSource, ViewModelFactory {

    public static MediaCodecFactory defaultInstance;
    public static MediaCodecFactory secondInstance;

    public final int minBufferSize;

    public MediaCodecFactory(int minBufferSize) {
        this.minBufferSize = minBufferSize;
    }

    /**
     * The context is ignored; this always uses 24.
     */
    public MediaCodecFactory(Context context) {
        minBufferSize = 24;
    }

    public static MediaCodec createCodec(n4 configuration) throws IOException {
        String decoderName = ((CodecInfo) configuration.l).name;
        String section = "createCodec:" + decoderName;
        // The trace section is named after the decoder, e.g. "createCodec:" plus the decoder name.
        Trace.beginSection(section);
        MediaCodec codec = MediaCodec.createByCodecName(decoderName);
        Trace.endSection();
        return codec;
    }

    public static Path createLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }

    @Override
    public int cueBehavior(TrackFormat format) {
        return 1;
    }

    @Override
    public ModelInstance create(final Class modelClass) {
        return CoroutineFailure.instantiate(modelClass);
    }

    /**
     * Always -1, so no input is ever read.
     */
    @Override
    public long read(co0 input) {
        return -1L;
    }

    @Override
    public ModelInstance createWithExtras(Class modelClass, final ExtraParams extras) {
        return create(modelClass);
    }

    @Override
    public TrackSource nextSource() {
        return new EmptyTrackSource();
    }

    @Override
    public ModelInstance createForKey(final ClassKey key, final ExtraParams extras) {
        // The extras reach createWithExtras, but that method ignores them.
        Class modelClass = d73.D(key);
        return createWithExtras(modelClass, extras);
    }

    @Override
    public wi2 createSeekMap() {
        return new UnseekableSeekMap(-9223372036854775807L);
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public NativeAudioDecoder createParser(TrackFormat format) {
        // Always throws, matching supportsFormat, which never accepts a format.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    public boolean supportsText(CharSequence text) {
        return false;
    }

    // Opens two paired channels on neighbouring ports; the one on the even port is returned.
    @Override
    public Track getTrack(int trackId) throws IOException {
      SegmentPair baseTrackExtractorOutput = new SegmentPair();
      SegmentPair baseTrackExtractorOutput2 = new SegmentPair();
      int evenPort = 0;

      try {
         c70 dataSpec = d73.C(0);
         baseTrackExtractorOutput.source.open(dataSpec);
         // The track returned is always the one on the even port. For example, if this is 5001,
         // the partner opens on 5000 and the second output is returned; if it is 5000, the partner
         // opens on 5001.
         int port = baseTrackExtractorOutput.localPort();
         if(port % 2 == 0)
            evenPort = 1;

         int partnerId = evenPort != 0?port + 1:port - 1;
         baseTrackExtractorOutput2.source.open(d73.C(partnerId));
         if(evenPort != 0) {
            baseTrackExtractorOutput.partner = baseTrackExtractorOutput2;
            return baseTrackExtractorOutput;
         } else {
            baseTrackExtractorOutput2.partner = baseTrackExtractorOutput;
            return baseTrackExtractorOutput2;
         }
      } catch (IOException e) {
         // Both outputs are closed before rethrowing, including one that never opened, so a
         // half-opened pair is not left behind.
         MathUtil.closeQuietly(baseTrackExtractorOutput);
         MathUtil.closeQuietly(baseTrackExtractorOutput2);
         throw e;
      }
   }

    @Override
    public CodecAdapter createAdapter(n4 info) throws IOException {
        MediaCodec decoder = null;
        try {
            decoder = MediaCodecFactory.createCodec(info);
            String section = "configureCodec";
            Trace.beginSection(section);
            Surface outputSurface = (Surface) info.n;

            int flg = 0;

            // no output surface given: configure the codec with flag 8 on API 35+
            if (outputSurface == null && ((CodecInfo) info.l).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                flg |= 8;
            }

            decoder.configure((MediaFormat) info.q, outputSurface, (MediaCrypto) info.o, flg);
            Trace.endSection();
            Trace.beginSection("startCodec");
            decoder.start();
            Trace.endSection();
            return new hv2(decoder, (CodecController) info.p);
        } catch (IOException e) {
            // The codec is null if createCodec itself failed. Otherwise it is released before
            // rethrowing so a failed configure or start does not keep it held.
            if (decoder != null) {
                decoder.release();
            }
            throw e;
        } catch (RuntimeException e) {
            if (decoder != null) {
                decoder.release();
            }
            throw e;
        }
    }

}
