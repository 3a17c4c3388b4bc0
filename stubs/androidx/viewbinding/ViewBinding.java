package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for androidx.viewbinding.ViewBinding (the library is not served): the type of every
 * screen's view binding, which hands out the root view of its layout.
 */
public interface ViewBinding {
    View getRoot();
}
