package unnamed;

import androidx.fragment.app.Fragment;

/** The fragment a permission request is made from. */
public abstract class HostFragment extends Fragment {
}
