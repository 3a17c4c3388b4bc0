/*
 * Combines several media3 and lifecycle factory and source roles in one class, and most of them
 * are stubs: the support checks answer false, read reports nothing, the seek map is unseekable and
 * subtitle parser creation throws. The working paths are few. createAdapter calls createCodec,
 * then configures and starts the decoder inside Trace sections. The ViewModel create overloads and
 * createForKey all end in the framework's NewInstanceFactory. getTrack opens a pair of RTP
 * channels and links them. None of the shown methods read minBufferSize.
 */
package unnamed;

import android.content.Context;
import android.graphics.Path;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Trace;
import android.net.Uri;
import android.view.Surface;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.media3.common.Format;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.rtsp.RtpDataChannel;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.text.SubtitleParser;

import java.io.IOException;

public class MediaCodecFactory implements androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory, StreamSeeker, SubtitleParser.Factory, TrackSource, ViewModelProvider.Factory {

    public static MediaCodecFactory defaultInstance;
    public static MediaCodecFactory secondInstance;

    /**
     * Set by the int constructor; the Context constructor fixes it at 24.
     */
    public final int minBufferSize;

    public MediaCodecFactory(int minBufferSize) {
        this.minBufferSize = minBufferSize;
    }

    public MediaCodecFactory(Context context) {
        // The context argument is neither stored nor read; only the buffer size is set.
        minBufferSize = 24;
    }

    public static MediaCodec createCodec(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration configuration) throws IOException {
        String decoderName = configuration.codecInfo.name;
        String section = "createCodec:" + decoderName;
        // The trace section name carries the codec name, so each created codec appears as its own
        // section.
        Trace.beginSection(section);
        // Looks the codec up by the exact name in the codec info, not by MIME type.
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
    public boolean supportsFormat(Format format) {
        // Reporting no supported format matches create(Format), which throws on every call.
        return false;
    }

    @Override
    public int getCueReplacementBehavior(Format format) {
        return 1;
    }

    @Override
    public ViewModel create(final Class modelClass) {
        // Delegates to the framework's shared NewInstanceFactory, which builds the model through
        // its public no-argument constructor.
        return ViewModelProvider.NewInstanceFactory.getInstance().create(modelClass);
    }

    @Override
    public long read(ExtractorInput input) {
        return -1L;
    }

    @Override
    public ViewModel create(Class modelClass, final CreationExtras extras) {
        // The extras are dropped, so only models with a no-argument constructor can be built here.
        return create(modelClass);
    }

    @Override
    public TrackSource getParent() {
        // Returns a fresh EmptyTrackSource on every call, so callers never share a parent.
        return new EmptyTrackSource();
    }

    public ViewModel createForKey(final kotlin.reflect.KClass key, final CreationExtras extras) {
        // The extras reach create(Class, CreationExtras), but that method ignores them.
        Class modelClass = kotlin.jvm.JvmClassMappingKt.getJavaClass(key);
        return create(modelClass, extras);
    }

    @Override
    public SeekMap createSeekMap() {
        // Every stream is reported unseekable, in line with read returning -1 and startSeek doing
        // nothing.
        return new SeekMap.Unseekable(-9223372036854775807L);
    }

    @Override
    public void startSeek(long position) {
    }

    @Override
    public SubtitleParser create(Format format) {
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    public boolean supportsText(CharSequence text) {
        return false;
    }

    // Opens two paired channels on neighbouring ports; the one on the even port is returned.
    @Override
    public RtpDataChannel getTrack(int trackId) throws IOException {
      RtpDataSource baseTrackExtractorOutput = new RtpDataSource();
      RtpDataSource baseTrackExtractorOutput2 = new RtpDataSource();
      int evenPort = 0;

      try {
         DataSpec dataSpec = new DataSpec(Uri.parse("rtp://0.0.0.0:" + 0));
         // Port 0 leaves the choice of local port to the socket layer, and the port actually bound
         // is read back on the next line.
         baseTrackExtractorOutput.udpSource.open(dataSpec);
         int port = baseTrackExtractorOutput.getLocalPort();
         if(port % 2 == 0)
            evenPort = 1;

         // Example: if the first channel got port 5001, the partner opens 5000 and that second
         // channel is returned; if it got 5000, the partner opens 5001 and the first channel is
         // returned.
         int partnerId = evenPort != 0?port + 1:port - 1;
         baseTrackExtractorOutput2.udpSource.open(new DataSpec(Uri.parse("rtp://0.0.0.0:" + partnerId)));
         if(evenPort != 0) {
            // The returned even-port channel holds the odd-port one as its rtcpSource, so the
            // caller reaches the pair through one object.
            baseTrackExtractorOutput.rtcpSource = baseTrackExtractorOutput2;
            return baseTrackExtractorOutput;
         } else {
            baseTrackExtractorOutput2.rtcpSource = baseTrackExtractorOutput;
            return baseTrackExtractorOutput2;
         }
      } catch (IOException e) {
         // Both channels are closed on failure, including one that was never opened, before the
         // exception is rethrown.
         DataSourceUtil.closeQuietly(baseTrackExtractorOutput);
         DataSourceUtil.closeQuietly(baseTrackExtractorOutput2);
         throw e;
      }
   }

    @Override
    public androidx.media3.exoplayer.mediacodec.MediaCodecAdapter createAdapter(androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration info) throws IOException {
        MediaCodec decoder = null;
        try {
            decoder = MediaCodecFactory.createCodec(info);
            String section = "configureCodec";
            Trace.beginSection(section);
            Surface outputSurface = info.surface;

            // The flag stays 0 unless there is no surface, the codec info allows a detached
            // surface and the device runs API 35 or newer.
            int flg = 0;

            // no output surface given: configure the codec with flag 8 on API 35+
            if (outputSurface == null && info.codecInfo.detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                flg |= 8;
            }

            decoder.configure(info.mediaFormat, outputSurface, info.crypto, flg);
            Trace.endSection();
            Trace.beginSection("startCodec");
            // The codec is started only after configure has succeeded, and each step has its own
            // trace section.
            decoder.start();
            Trace.endSection();
            // The loudness controller from the configuration goes to the adapter along with the
            // started codec.
            return new MediaCodecAdapter(decoder, info.loudnessCodecController);
        } catch (IOException e) {
            if (decoder != null) {
                // A codec that was created but is not returned is released before the exception
                // propagates. The null check covers a failure inside createCodec itself.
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
