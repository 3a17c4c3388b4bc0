package unnamed;

import androidx.media3.common.DrmInitData;

/**
 * A piece of an HLS media playlist: its URL, the initialization segment it needs, its duration,
 * discontinuity sequence and start time (us), its DRM data and encryption key, its byte range,
 * and whether it is a gap.
 */
public abstract class BaseEntry {
    public final String url;
    public final MediaEntry initializationSegment;
    public final long durationUs;
    public final int relativeDiscontinuitySequence;
    public final long relativeStartTimeUs;
    public final DrmInitData drmInitData;
    public final String fullSegmentEncryptionKeyUri;
    public final String encryptionIV;
    public final long byteRangeOffset;
    public final long byteRangeLength;
    public final boolean hasGapTag;

    public BaseEntry(String url, MediaEntry initializationSegment, long durationUs, int relativeDiscontinuitySequence,
                     long relativeStartTimeUs, DrmInitData drmInitData, String fullSegmentEncryptionKeyUri,
                     String encryptionIV, long byteRangeOffset, long byteRangeLength, boolean hasGapTag) {
        this.url = url;
        this.initializationSegment = initializationSegment;
        this.durationUs = durationUs;
        this.relativeDiscontinuitySequence = relativeDiscontinuitySequence;
        this.relativeStartTimeUs = relativeStartTimeUs;
        this.drmInitData = drmInitData;
        this.fullSegmentEncryptionKeyUri = fullSegmentEncryptionKeyUri;
        this.encryptionIV = encryptionIV;
        this.byteRangeOffset = byteRangeOffset;
        this.byteRangeLength = byteRangeLength;
        this.hasGapTag = hasGapTag;
    }
}
