package unnamed;

import java.util.ArrayList;

/** A pending fragment-manager command; apply runs it and reports whether it changed anything. */
public interface CommandPredicate {
    boolean apply(ArrayList from, ArrayList to);
}
