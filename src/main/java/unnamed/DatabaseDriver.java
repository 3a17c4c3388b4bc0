package unnamed;

/**
 * Opens connections to a database by file name.
 */
public interface DatabaseDriver {

    Database open(String fileName);
}
