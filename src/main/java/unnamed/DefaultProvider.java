package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * The view model a ProviderFactory makes for every type other than 0.
 */
public final class DefaultProvider extends ViewModel {
}
