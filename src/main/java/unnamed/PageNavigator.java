package unnamed;

import com.fengshao.android.inbox.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.tornerix.android.tv.bean.Site;

import java.util.List;

/** Lets the VOD home page switch its home site among the sites of the source in use. */
public final class PageNavigator {
    public final ConfigSelector selector;

    private PageNavigator(ConfigSelector selector) {
        this.selector = selector;
    }

    public static PageNavigator of(ConfigSelector selector) {
        return new PageNavigator(selector);
    }

    /** A list of the sites, the home one ticked; the one chosen becomes the home and is shown. */
    public void navigate() {
        List<Site> sites = VodState.instance.getSites();
        if (sites.isEmpty()) return;
        String[] names = new String[sites.size()];
        for (int i = 0; i < names.length; i++) names[i] = sites.get(i).getName();
        int current = sites.indexOf(VodState.instance.getHome());
        new MaterialAlertDialogBuilder(selector.requireContext()).setTitle(R.string.label_sites)
                .setSingleChoiceItems(names, current, (dialog, which) -> {
                    dialog.dismiss();
                    VodState.instance.setHome(sites.get(which));
                    selector.reload();
                })
                .show();
    }
}
