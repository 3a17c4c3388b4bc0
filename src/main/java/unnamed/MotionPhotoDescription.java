package unnamed;

import java.util.Collection;

/** A motion photo's description: the video's presentation time (µs), the container items and a kind. */
public final class MotionPhotoDescription {
    public final long presentationTimestampUs;
    public final Collection items;
    public final int kind;

    public MotionPhotoDescription(long presentationTimestampUs, Collection items, int kind) {
        this.presentationTimestampUs = presentationTimestampUs;
        this.items = items;
        this.kind = kind;
    }
}
