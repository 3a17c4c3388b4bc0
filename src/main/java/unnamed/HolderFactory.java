/*
 * Factory that creates a holder for a given backup-restore binding group.
 */
package unnamed;

public interface HolderFactory {
  Holder createHolder(BackupRestoreBinding group);
}
