package unnamed;

import java.util.ArrayList;

/**
 * Receives a list of results.
 */
public interface ResultListener {
    void onResult(ArrayList list);
}
