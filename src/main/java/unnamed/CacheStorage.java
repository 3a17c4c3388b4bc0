/*
 * Declares the operations of a persistent cache index store: implementations load and save index
 * content through HashMaps and a SparseArray of names, add or drop single entries, and report
 * failures as IOException or DatabaseIOException.
 */
package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

public interface CacheStorage
{
	void readHeaders(final HashMap content) throws IOException;

	void writeEntry(final CacheEntry entry, final boolean persist);

	void removeEntry(final CacheEntry entry);

	void delete() throws androidx.media3.database.DatabaseIOException;

	boolean isReleased() throws androidx.media3.database.DatabaseIOException;

	void writeHeaders(final HashMap content) throws IOException;

	void setLength(final long length);

	void readIndex(final HashMap content, final SparseArray names) throws IOException;
}
