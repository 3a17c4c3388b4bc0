package unnamed;

import android.view.View;

import com.tornerix.android.tv.bean.Config;

/**
 * Long-press on a drive card (copies the drive's cookie) or, with mode 4, on a row of the source
 * sheet (copies the source URL).
 */
public final class ProviderLongClickListener implements View.OnLongClickListener {
    public final Object target;
    public final Object payload;
    public final int mode;

    public ProviderLongClickListener(CloudFragment fragment, CloudProvider provider) {
        this.target = fragment;
        this.payload = provider;
        this.mode = 0;
    }

    public ProviderLongClickListener(Config config, int mode) {
        this.target = config;
        this.payload = null;
        this.mode = mode;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (mode) {
            case 4:
                ClipboardHelper.copy(((Config) target).getUrl());
                return true;
            default:
                CloudFragment.copyCookie((CloudProvider) payload);
                return true;
        }
    }
}
