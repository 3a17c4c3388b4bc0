package unnamed;

import java.util.List;

/**
 * The items of one drive folder or share listing.
 */
public final class ListResult {
    public final List<CloudFile> files;

    public ListResult(List<CloudFile> files) {
        this.files = files;
    }
}
