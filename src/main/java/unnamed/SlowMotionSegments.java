package unnamed;

import java.util.ArrayList;

public final class SlowMotionSegments implements Describable {
    public final ArrayList segments;

    public SlowMotionSegments(ArrayList segments) {
        this.segments = segments;
        boolean segmentsOverlapping =
                false;
        // An empty list is accepted.
        if (!segments.isEmpty()) {
            long segmentEndTimeUs = ((SlowMotionSegment) this.segments.get(0)).endTime;
            // Each segment is compared only with the previous end, so the list must be ordered.
            // [0,10],[10,20] passes; [0,10],[5,20] fails Checks.require.
            for (int i = 1; i < this.segments.size(); i++) {
                if (((SlowMotionSegment) this.segments.get(i)).startTime < segmentEndTimeUs) {
                    segmentsOverlapping = true;
                    break;
                }
                segmentEndTimeUs = ((SlowMotionSegment) this.segments.get(i)).endTime;
            }
        }
        Checks.require(!segmentsOverlapping);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Exact class match; equality and hash depend only on the segment list.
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
