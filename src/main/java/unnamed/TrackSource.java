package unnamed;

import java.io.IOException;

public interface TrackSource {
    /**
     * By default there is no parent, so null marks a source with no parent.
     */
    default TrackSource getParent() {
        return null;
    }

    Track getTrack(int index) throws IOException;
}
