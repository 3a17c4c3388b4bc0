package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

/**
 * Base of the app's page fragments: the view is the root of the fragment's view binding; once it
 * exists the fragment sets up its views, then binds its listeners.
 */
public abstract class BaseFragment extends ComponentNode {

    public abstract ViewBinding inflateBinding(LayoutInflater inflater, ViewGroup container);

    /** Sets up the views once the binding exists. */
    public void onViewCreated() {
    }

    /** Binds the click and key listeners, after onViewCreated(). */
    public void bindListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateBinding(inflater, container).getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        onViewCreated();
        bindListeners();
    }
}
