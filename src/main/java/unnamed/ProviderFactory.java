/*
 * Creates view models by a fixed type code, whatever class is requested: 0 yields a
 * ConfiguredProvider built with true, and any other value yields a DefaultProvider.
 */
package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public final class ProviderFactory implements ViewModelProvider.Factory {
    public final int type;

    public ProviderFactory(int type) {
        this.type = type;
    }

    @Override
    public ViewModel create(Class cls) {
        switch (this.type) {
            case 0:
                return new ConfiguredProvider(true);
            default:
                return new DefaultProvider();
        }
    }
}
