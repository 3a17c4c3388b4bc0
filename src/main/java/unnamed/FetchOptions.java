package unnamed;

import java.io.InputStream;

/** The stream a fetched manifest is read from. */
public abstract class FetchOptions extends InputStream {
}
