package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

import unnamed.JsonUtils;

/**
 * A VOD site of a config ("sites" entry). Type 0 is an XML API, 1 a JSON API, 3 a spider (a JAR
 * class named by "api", or a script), 4 a remote spider reached through "api". "ext" is handed to
 * the spider; a site without its own "jar" uses the config's "spider".
 */
public class Site {

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private Integer type;

    @SerializedName("api")
    private String api;

    @SerializedName("ext")
    private JsonElement ext;

    @SerializedName("jar")
    private String jar;

    @SerializedName("click")
    private String click;

    @SerializedName("searchable")
    private Integer searchable;

    @SerializedName("timeout")
    private Integer timeout;

    @SerializedName("style")
    private Style style;

    @SerializedName("header")
    private JsonElement header;

    public static Site objectFrom(JsonElement element, String spider) {
        Site site = new Gson().fromJson(element, Site.class);
        if (TextUtils.isEmpty(site.jar)) site.jar = spider;
        return site;
    }

    public static Site get(String key, String name) {
        Site site = new Site();
        site.key = key;
        site.name = name;
        return site;
    }

    public String getKey() {
        return key == null ? "" : key.trim();
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public int getType() {
        return type == null ? 0 : type;
    }

    public String getApi() {
        return api == null ? "" : api.trim();
    }

    /** A string "ext" as it is, anything else as JSON text. */
    public String getExt() {
        if (ext == null || ext.isJsonNull()) return "";
        return ext.isJsonPrimitive() ? ext.getAsString().trim() : ext.toString();
    }

    public String getJar() {
        return jar == null ? "" : jar.trim();
    }

    public String getClick() {
        return click == null ? "" : click;
    }

    /** Searchable unless "searchable" is 0. */
    public boolean isSearchable() {
        return searchable == null || searchable != 0;
    }

    /** Seconds to wait for the site, 15 when not given. */
    public int getTimeout() {
        return timeout == null || timeout <= 0 ? 15 : timeout;
    }

    public Style getStyle() {
        return style;
    }

    public Map<String, String> getHeader() {
        return JsonUtils.toMap(header);
    }

    public boolean isEmpty() {
        return getKey().isEmpty();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Site && getKey().equals(((Site) obj).getKey());
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }
}
