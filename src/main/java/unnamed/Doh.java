package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.List;

/**
 * One DNS-over-HTTPS server of the DoH list (name, query URL and bootstrap addresses), stored as
 * its JSON in the preference "doh". Entries are equal when their URLs are; the entry with no URL
 * stands for the system resolver.
 */
public final class Doh {
    public String name;
    public String url;
    public List<String> ips;

    public Doh() {
    }

    /**
     * Kind 0 is the system resolver entry.
     */
    public Doh(int kind) {
        this.name = "System";
        this.url = "";
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Doh && getUrl().equals(((Doh) other).getUrl());
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode();
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
