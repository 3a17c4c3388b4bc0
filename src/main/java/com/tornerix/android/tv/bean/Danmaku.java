package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * A danmaku (bullet comment) source: a name and the address or file path of its XML.
 */
public class Danmaku {

    @SerializedName("name")
    private String name;

    @SerializedName("url")
    private String url;

    /** The source in use; kept in memory only. */
    private transient boolean selected;

    public static Danmaku empty() {
        return new Danmaku();
    }

    /**
     * A source for an address or a local file; the name is the last path part.
     */
    public static Danmaku from(String path) {
        Danmaku item = new Danmaku();
        item.setUrl(path);
        item.setName(path == null ? "" : new File(path).getName());
        return item;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? getUrl() : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isEmpty() {
        return getUrl().isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Danmaku && getUrl().equals(((Danmaku) obj).getUrl());
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode();
    }
}
