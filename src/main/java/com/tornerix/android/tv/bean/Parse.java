package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

/**
 * A parser of a config ("parses" entry) that turns a page address into a playable one. Type 0 is
 * a web page loaded in a WebView (the address is appended to "url"), 1 a JSON API, 2 and 3 the
 * JAR parsers Json/Mix, 4 all parsers at once. "ext" may carry "flag" (the lines it serves) and
 * "header".
 */
public class Parse {

    @SerializedName("name")
    private String name;

    @SerializedName("type")
    private Integer type;

    @SerializedName("url")
    private String url;

    @SerializedName("ext")
    private JsonElement ext;

    private transient Map<String, String> header;

    private transient String click;

    public static Parse get(int type, String url) {
        Parse parse = new Parse();
        parse.type = type;
        parse.url = url;
        return parse;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public int getType() {
        return type == null ? 0 : type;
    }

    public String getUrl() {
        return url == null ? "" : url.trim();
    }

    private JsonObject extObject() {
        return ext != null && ext.isJsonObject() ? ext.getAsJsonObject() : new JsonObject();
    }

    /** The play lines ("ext.flag") this parser serves; empty means all. */
    public List<String> getFlags() {
        List<String> flags = new ArrayList<>();
        JsonElement items = extObject().get("flag");
        if (items != null && items.isJsonArray()) items.getAsJsonArray().forEach(item -> flags.add(item.getAsString()));
        return flags;
    }

    /**
     * The header set by the caller, else the one of "ext.header".
     */
    public Map<String, String> getHeader() {
        return header != null ? header : JsonUtils.toMap(extObject().get("header"));
    }

    public void setHeader(Map<String, String> header) {
        this.header = header == null || header.isEmpty() ? null : new HashMap<>(header);
    }

    public String getClick() {
        return click == null ? "" : click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    /**
     * The address handed to the JAR Json parser: "url", plus "||" and the ext JSON when there is
     * one.
     */
    public String extUrl() {
        return ext == null || ext.isJsonNull() ? getUrl() : getUrl() + "||" + ext;
    }

    /**
     * What the JAR Mix parser gets for this parser: its "type" and "url", and "ext" when there is
     * one.
     */
    public Map<String, Object> mixMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("type", getType());
        map.put("url", getUrl());
        if (ext != null && !ext.isJsonNull()) map.put("ext", ext.toString());
        return map;
    }

    /** No address to parse with; type 4 (all parsers) needs none. */
    public boolean isEmpty() {
        return getType() != 4 && TextUtils.isEmpty(getUrl());
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Parse && getName().equals(((Parse) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
