/*
 * Metadata entry holding slow-motion segments. The constructor checks that each segment starts no
 * earlier than the previous one ends, and equality, hashing and text all come from the list.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.mp4.SlowMotionData;

import java.util.ArrayList;

public final class SlowMotionSegments implements Metadata.Entry {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean segmentsOverlapping =
                false;
        // An empty or single-segment list always passes. Each start is compared only with the end
        // of the segment just before it: [0–1000] then [1000–2000] passes because touching is
        // allowed, while [0–1000] then [900–1500] sets the flag.
        if (!segments.isEmpty()) {
            long segmentEndTimeUs = ((SlowMotionData.Segment) this.segments.get(0)).endTimeMs;
            for (int i = 1; i < this.segments.size(); i++) {
                if (((SlowMotionData.Segment) this.segments.get(i)).startTimeMs < segmentEndTimeUs) {
                    segmentsOverlapping = true;
                    break;
                }
                segmentEndTimeUs = ((SlowMotionData.Segment) this.segments.get(i)).endTimeMs;
            }
        }
        // Receives false whenever an overlap was found.
        Checks.require(!segmentsOverlapping);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || SlowMotionSegments.class != obj.getClass()) {
            return false;
        }
        return segments.equals(((SlowMotionSegments) obj).segments);
    }

    @Override
    public final int hashCode() {
        return segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + segments;
    }
}
