package unnamed;

import com.google.gson.reflect.TypeToken;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Site;

import java.util.ArrayList;
import java.util.List;

/**
 * The sites chosen for search: keys kept as JSON in the preference "search_sites"; every site of
 * the source when nothing is chosen (or none of the chosen sites is in the source).
 */
public final class ParseRepository {

    private ParseRepository() {
    }

    public static List<String> getSites() {
        List<String> all = new ArrayList<>();
        for (Site site : VodState.instance.getSites()) all.add(site.getKey());
        List<String> chosen = App.instance.gson.fromJson(AppUtils.getStringPreference("search_sites", ""), new TypeToken<List<String>>() {}.getType());
        if (chosen == null) return all;
        chosen.retainAll(all);
        return chosen.isEmpty() ? all : chosen;
    }

    /** Lets the user tick the sites to search; a running search starts again with them. */
    public static void chooseSites(SearchFragment fragment) {
        List<Site> sites = new ArrayList<>();
        for (Site site : VodState.instance.getSites()) if (site.isSearchable()) sites.add(site);
        if (sites.isEmpty()) return;
        List<String> chosen = getSites();
        String[] names = new String[sites.size()];
        boolean[] checked = new boolean[sites.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = sites.get(i).getName();
            checked[i] = chosen.contains(sites.get(i).getKey());
        }
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.requireContext())
                .setTitle(com.fengshao.android.inbox.R.string.label_sites)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(com.fengshao.android.inbox.R.string.label_save, (dialog, which) -> {
                    List<String> keys = new ArrayList<>();
                    for (int i = 0; i < checked.length; i++) if (checked[i]) keys.add(sites.get(i).getKey());
                    AppUtils.putPreference(App.instance.gson.toJson(keys), "search_sites");
                    if (fragment.searching) fragment.startSearch(fragment.keyword);
                })
                .show();
    }
}
