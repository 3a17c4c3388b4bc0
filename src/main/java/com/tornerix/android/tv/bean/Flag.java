package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import unnamed.IndexFilter;

/**
 * One play line of a title: its name ("vod_play_from" part) and its episodes, parsed from the
 * matching "vod_play_url" part "name$url#name$url...". An entry without "$" is its own name.
 */
public class Flag {

    private final String flag;

    private final List<Episode> episodes;

    private boolean activated;

    public static Flag create(String flag, String urls) {
        List<Episode> episodes = new ArrayList<>();
        for (String item : urls.split("#")) {
            if (item.trim().isEmpty()) continue;
            int index = item.indexOf('$');
            episodes.add(index < 0 ? new Episode(item, item) : new Episode(item.substring(0, index), item.substring(index + 1)));
        }
        return new Flag(flag.trim(), episodes);
    }

    public Flag(String flag, List<Episode> episodes) {
        this.flag = flag;
        this.episodes = episodes;
    }

    public String getFlag() {
        return flag;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /**
     * The episode with this address, or null.
     */
    public Episode find(String url) {
        return IntStream.range(0, episodes.size()).filter(new IndexFilter(1, url, episodes)).mapToObj(episodes::get).findFirst().orElse(null);
    }

    /**
     * The episode with this address (byUrl) or this name, or null.
     */
    public Episode find(String value, boolean byUrl) {
        if (byUrl) return find(value);
        for (Episode episode : episodes) if (episode.getName().equals(value)) return episode;
        return null;
    }

    /**
     * Adds the episodes not yet in this line: at the end, or at the front when the list is shown
     * in reverse order.
     */
    public void mergeEpisodes(List<Episode> items, boolean reverse) {
        for (Episode item : items) {
            if (episodes.contains(item)) continue;
            if (reverse) episodes.add(0, item);
            else episodes.add(item);
        }
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Flag && flag.equals(((Flag) obj).flag);
    }

    @Override
    public int hashCode() {
        return flag.hashCode();
    }
}
