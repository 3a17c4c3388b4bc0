/*
 * Turns the raw PCM bytes of a WAV data chunk into timed samples for one audio track. The
 * constructor checks that the block size matches the channel count and bit depth, and builds a
 * Format whose chunk size is about a tenth of a second. initializeTrack publishes the seek map and
 * format before writing starts. writeSamples fills a pending buffer up to that size and emits
 * whole frames timed from the last seek. A trailing partial frame is kept for the next call.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;

import java.math.RoundingMode;

public final class WavSampleWriter implements SampleSource {
    public final AudioFormatSpec audioFormat;
    public final int bufferSize;
    public final ExtractorOutput output;
    public int pendingBytes;
    public long timeOffsetUs;
    public final TrackOutput trackOutput;
    public final Format wavFormat;
    public long writtenFrames;

    public WavSampleWriter(ExtractorOutput output, TrackOutput trackOutput, AudioFormatSpec audioFormat, String mimeType, int pcmEncoding) throws ParserException {
        this.output = output;
        this.trackOutput = trackOutput;
        this.audioFormat = audioFormat;

        int channels = audioFormat.numChannels;
        int frameRate = audioFormat.frameRateHz;
        // 16-bit stereo gives 16 * 2 / 8 = 4 bytes per frame, and a header stating any other block
        // size is rejected as malformed.
        int expectedBlockSize = audioFormat.bitsPerSample * channels / 8;
        int blockSize = audioFormat.blockSize;
        if (blockSize != expectedBlockSize) {
            throw ParserException.createForMalformedContainer("Expected block size: " + expectedBlockSize + "; got: " + blockSize, null);
        } else {
            int bytesPerSecond = frameRate * expectedBlockSize;
            int bitrate = bytesPerSecond * 8;
            // At 44100 Hz with 4-byte frames that is 176400 bytes per second, so bufferSize =
            // max(4, 17640) = 17640 and the bitrate is 1411200. The max keeps at least one frame
            // at very low rates.
            this.bufferSize = Math.max(expectedBlockSize, bytesPerSecond / 10);
            Format.Builder builder = new Format.Builder();
            builder.setContainerMimeType(MimeTypes.normalizeMimeType("audio/wav"));
            builder.setSampleMimeType(MimeTypes.normalizeMimeType(mimeType));
            builder.setAverageBitrate(bitrate);
            builder.setPeakBitrate(bitrate);
            // writeSamples never gathers more than bufferSize bytes, so no emitted sample exceeds
            // this cap.
            builder.setMaxInputSize(this.bufferSize);
            builder.setChannelCount(channels);
            builder.setSampleRate(frameRate);
            builder.setPcmEncoding(pcmEncoding);
            this.wavFormat = builder.build();
        }
    }

    @Override
    public final void initializeTrack(int count, long position) {
        PcmSeekMap seekMap = new PcmSeekMap(this.audioFormat, 1, count, position);
        this.output.seekMap(seekMap);
        Format format = this.wavFormat;
        this.trackOutput.setFormat(format);
        // The seek map's start time becomes the track's first timestamp.
        this.trackOutput.onTimestamp(seekMap.timeUs);
    }

    @Override
    public final void seek(long timeUs) {
        // A seek restarts frame counting at the new time and drops any buffered partial data, so
        // later timestamps are measured from timeUs.
        this.timeOffsetUs = timeUs;
        this.pendingBytes = 0;
        this.writtenFrames = 0L;
    }

    @Override
    public final boolean writeSamples(ExtractorInput input, long bytesLeft) {
        // Reads until the buffer holds bufferSize bytes or the budget runs out. A -1 result ends
        // the loop by zeroing bytesLeft.
        while (bytesLeft > 0L) {
            int pending = this.pendingBytes;
            int target = this.bufferSize;
            if (pending >= target) {
                break;
            }

            int toRead = (int) Math.min((long) (target - pending), bytesLeft);
            int read = this.trackOutput.readDataWithFlag(input, toRead, true);
            if (read == -1) {
                bytesLeft = 0L;
            } else {
                this.pendingBytes += read;
                bytesLeft -= (long) read;
            }
        }

        AudioFormatSpec format = this.audioFormat;
        int blockSize = format.blockSize;
        // Only whole frames are sent. For example, 10 pending bytes with 4-byte blocks gives 2
        // frames, an 8-byte sample and 2 bytes carried into the next call.
        int frames = this.pendingBytes / blockSize;
        if (frames > 0) {
            long offsetUs = this.timeOffsetUs;
            long written = this.writtenFrames;
            long frameRate = format.frameRateHz;
            String deviceInfo = Util.DEVICE_DEBUG_INFO;
            // Time comes from frames already written, rounded down. After 4410 frames at 44100 Hz,
            // the next sample starts at timeOffsetUs + 100000 microseconds.
            long sampleTimeUs = offsetUs + Util.scaleLargeValue(written, 1000000L, frameRate, RoundingMode.DOWN);
            int size = frames * blockSize;
            int remaining = this.pendingBytes - size;
            this.trackOutput.sendSampleMetadata(sampleTimeUs, 1, size, remaining, null);
            this.writtenFrames += (long) frames;
            this.pendingBytes = remaining;
        }

        // True once the byte budget is used up or the input has ended. False means the loop
        // stopped because the buffer was full.
        return bytesLeft <= 0L;
    }
}
