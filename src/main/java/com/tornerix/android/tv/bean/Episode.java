package com.tornerix.android.tv.bean;

import java.util.Objects;

/**
 * One episode of a play line: a display name and the address handed to the site's player call.
 */
public class Episode {

    private final String name;

    private final String url;

    private boolean activated;

    private boolean selected;

    public Episode(String name, String url) {
        this.name = name == null ? "" : name.trim();
        this.url = url == null ? "" : url.trim();
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    /** The episode that is playing. */
    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    /** The episode that has the focus in a list. */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Episode)) return false;
        Episode it = (Episode) obj;
        return name.equals(it.name) && url.equals(it.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, url);
    }
}
