package unnamed;

import androidx.collection.SparseArrayCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/** The loaders of one owner, kept in a ViewModel so they survive configuration changes. */
public final class LoaderStore extends ViewModel {
    public static final ViewModelProvider.Factory FACTORY = new ViewModelProvider.Factory() {
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            return (T) new LoaderStore();
        }
    };
    public final SparseArrayCompat loaders = new SparseArrayCompat();
}
