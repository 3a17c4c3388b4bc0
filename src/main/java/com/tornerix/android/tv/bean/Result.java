package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;

/**
 * What a site or parser answers: categories ("class", with "filters" by type id), titles ("list",
 * paged by "page"/"pagecount"), or a play address ("url") with its header, subtitles, danmaku and
 * DRM. "parse" 1 means the address is a page to be sniffed, "jx" 1 that the config's parsers must
 * resolve it, "playUrl" a parser prefix ("json:", "parse:name" or a web prefix).
 */
public class Result {

    private static final Gson GSON = new Gson();

    @SerializedName("class")
    private List<Class> types;

    @SerializedName("list")
    private List<Vod> list;

    @SerializedName("filters")
    private LinkedHashMap<String, List<Filter>> filters;

    @SerializedName("url")
    private Url url;

    @SerializedName("msg")
    private String msg;

    @SerializedName("desc")
    private String desc;

    @SerializedName("parse")
    private Integer parse;

    @SerializedName("jx")
    private Integer jx;

    @SerializedName("header")
    private JsonElement header;

    @SerializedName("playUrl")
    private String playUrl;

    @SerializedName("flag")
    private String flag;

    @SerializedName("key")
    private String key;

    @SerializedName("jxFrom")
    private String jxFrom;

    @SerializedName("click")
    private String click;

    @SerializedName("format")
    private String format;

    @SerializedName("artwork")
    private String artwork;

    @SerializedName("danmaku")
    private JsonElement danmaku;

    @SerializedName("drm")
    private Drm drm;

    @SerializedName("subs")
    private List<Sub> subs;

    @SerializedName("pagecount")
    private Integer pagecount;

    public static Result empty() {
        return new Result();
    }

    /**
     * A result whose only category is the folder item, for the folder screen.
     */
    public static Result folder(Vod vod) {
        Class type = new Class();
        type.setTypeId(vod.getId());
        type.setTypeName(vod.getName());
        type.setTypeFlag("1");
        Result result = new Result();
        result.key = vod.getSiteKey();
        result.types = new ArrayList<>(Collections.singletonList(type));
        return result;
    }

    /**
     * Text that is not a result object gives an empty result.
     */
    public static Result objectFrom(String json) {
        try {
            Result result = GSON.fromJson(json, Result.class);
            return result == null ? empty() : result;
        } catch (Exception e) {
            return empty();
        }
    }

    public static Result fromObject(JSONObject object) {
        return object == null ? empty() : objectFrom(object.toString());
    }

    /**
     * The categories, each with the filters listed for its type id.
     */
    public List<Class> getTypes() {
        if (types == null) types = new ArrayList<>();
        if (filters != null) for (Class type : types) if (filters.containsKey(type.getTypeId())) type.setFilters(filters.get(type.getTypeId()));
        return types;
    }

    public void setTypes(List<Class> types) {
        this.types = types;
    }

    public List<Vod> getList() {
        return list == null ? list = new ArrayList<>() : list;
    }

    /** The first title, or a blank one. */
    public Vod getVod() {
        return getList().isEmpty() ? new Vod() : getList().get(0);
    }

    public Url getUrl() {
        return url == null ? url = new Url() : url;
    }

    public void setUrl(String url) {
        this.url = Url.create(url);
    }

    /** The address chosen now. */
    public String getRealUrl() {
        return getUrl().getAddress();
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public boolean hasMsg() {
        return !getMsg().isEmpty();
    }

    public String getDesc() {
        return desc == null ? "" : desc;
    }

    public void setParse(int parse) {
        this.parse = parse;
    }

    public boolean needParse() {
        return parse != null && parse == 1;
    }

    public boolean shouldUseParse() {
        return jx != null && jx == 1;
    }

    public Map<String, String> getHeader() {
        return JsonUtils.toMap(header);
    }

    public void setHeader(Map<String, String> header) {
        this.header = GSON.toJsonTree(header == null ? new HashMap<>() : header);
    }

    public void putHeader(String key, String value) {
        Map<String, String> map = getHeader();
        map.put(key, value);
        setHeader(map);
    }

    public String getPlayUrl() {
        return playUrl == null ? "" : playUrl;
    }

    public String getFlag() {
        return flag == null ? "" : flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /** The name of the parser that resolved the address. */
    public String getJxFrom() {
        return jxFrom == null ? "" : jxFrom;
    }

    public String getClick() {
        return click == null ? "" : click;
    }

    /** The MIME type of the stream when the site gives one, else null. */
    public String getFormat() {
        return TextUtils.isEmpty(format) ? null : format;
    }

    public void setArtwork(String artwork) {
        this.artwork = artwork;
    }

    /**
     * "danmaku" given as one address or as a list of {name, url}.
     */
    public List<Danmaku> getDanmaku() {
        List<Danmaku> items = new ArrayList<>();
        if (danmaku == null || danmaku.isJsonNull()) return items;
        if (danmaku.isJsonPrimitive()) {
            if (!danmaku.getAsString().isEmpty()) items.add(Danmaku.from(danmaku.getAsString()));
        } else if (danmaku.isJsonArray()) {
            for (JsonElement item : danmaku.getAsJsonArray()) {
                if (item.isJsonPrimitive()) items.add(Danmaku.from(item.getAsString()));
                else items.add(GSON.fromJson(item, Danmaku.class));
            }
        } else {
            items.add(GSON.fromJson(danmaku, Danmaku.class));
        }
        items.removeIf(Danmaku::isEmpty);
        return items;
    }

    public Drm getDrm() {
        return drm;
    }

    public List<Sub> getSubs() {
        return subs == null ? subs = new ArrayList<>() : subs;
    }

    public void setSubs(List<Sub> subs) {
        this.subs = subs;
    }

    public int getPageCount() {
        return pagecount == null ? 0 : pagecount;
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
