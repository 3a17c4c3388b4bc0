/*
 * Unchecked exception that carries a message and the Fragment it concerns.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentStateException extends RuntimeException {

    public final Fragment fragment;

    public FragmentStateException(Fragment fragment, String msg) {
        super(msg);
        this.fragment = fragment;
    }
}
