package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * A view model whose state is saved with its owner when stateSaved is true.
 */
public final class ConfiguredProvider extends ViewModel {
    public final boolean stateSaved;

    public ConfiguredProvider(boolean stateSaved) {
        this.stateSaved = stateSaved;
    }
}
