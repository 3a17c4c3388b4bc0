package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

/**
 * A platform play queue item: its description and queue id.
 */
public final class QueueEntry {
    public final QueueDescription description;
    public final long id;

    public QueueEntry(Object unused, QueueDescription description, long id) {
        this.description = description;
        this.id = id;
    }

    public MediaSessionCompat.QueueItem toQueueItem() {
        return new MediaSessionCompat.QueueItem(description.description, id);
    }
}
