package unnamed;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;

import java.util.List;

/**
 * The write side of a Room DAO implementation: the adapters that insert, update and delete the
 * rows of one table, and the insert-or-update both DAO transactions below run.
 */
public class EntityDao {
    public final EntityInsertionAdapter insertAdapter;
    public final EntityDeletionOrUpdateAdapter updateAdapter;
    public final EntityDeletionOrUpdateAdapter deleteAdapter;

    public EntityDao(EntityInsertionAdapter insertAdapter, EntityDeletionOrUpdateAdapter updateAdapter, EntityDeletionOrUpdateAdapter deleteAdapter) {
        this.insertAdapter = insertAdapter;
        this.updateAdapter = updateAdapter;
        this.deleteAdapter = deleteAdapter;
    }

    /**
     * Inserts the row, or updates it when a row with its key is there (the insert gives -1).
     */
    public static void handleKeep(EntityDao dao, Object item) {
        if (dao.insertAdapter.insertAndReturnId(item) == -1L) dao.updateAdapter.handle(item);
    }

    /** handleKeep for each item. */
    public static void processItems(EntityDao dao, List items) {
        for (Object item : items) handleKeep(dao, item);
    }
}
