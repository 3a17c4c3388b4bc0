package unnamed;

import android.view.View;

/**
 * A drive card of the cloud screen (mode 0 the card, 1 its login button): a logged-in drive opens
 * its action sheet, any other opens the drive's login page.
 */
public final class ProviderClickListener implements View.OnClickListener {
    public final CloudFragment fragment;
    public final CloudProvider provider;
    public final View card;
    public final int mode;

    public ProviderClickListener(CloudFragment fragment, CloudProvider provider, View card, int mode) {
        this.fragment = fragment;
        this.provider = provider;
        this.card = card;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        if (CloudAccount.forProvider(provider).isLoggedIn()) fragment.showActionSheet(provider, card);
        else fragment.openLogin(provider);
    }
}
