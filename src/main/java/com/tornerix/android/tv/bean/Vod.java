package com.tornerix.android.tv.bean;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import unnamed.IndexFilter;
import unnamed.IndexedItemFactory;

/**
 * One title as a site returns it (JSON "vod_*" names). Play lines come from "vod_play_from" and
 * "vod_play_url", both split on "$$$"; "vod_tag" "folder" marks an item that opens a folder.
 */
public class Vod {

    @SerializedName("vod_id")
    private String vodId;

    @SerializedName("vod_name")
    private String vodName;

    @SerializedName("vod_pic")
    private String vodPic;

    @SerializedName("vod_remarks")
    private String vodRemarks;

    @SerializedName("vod_content")
    private String vodContent;

    @SerializedName("vod_tag")
    private String vodTag;

    @SerializedName("vod_play_from")
    private String vodPlayFrom;

    @SerializedName("vod_play_url")
    private String vodPlayUrl;

    private transient Site site;

    private transient List<Flag> flags;

    /**
     * Line i exists when both parts have an entry i and neither is blank.
     */
    public static boolean matchesAt(String[] flags, String[] urls, int i) {
        return i < urls.length && !flags[i].trim().isEmpty() && !urls[i].trim().isEmpty();
    }

    public static Flag itemAt(String[] flags, String[] urls, int i) {
        return Flag.create(flags[i], urls[i]);
    }

    public String getId() {
        return vodId == null ? "" : vodId.trim();
    }

    public String getName() {
        return vodName == null ? "" : vodName.trim();
    }

    public String getPic() {
        return vodPic == null ? "" : vodPic.trim();
    }

    public String getRemarks() {
        return vodRemarks == null ? "" : vodRemarks.trim();
    }

    public String getContent() {
        return vodContent == null ? "" : vodContent.trim();
    }

    public boolean isFolder() {
        return "folder".equals(vodTag);
    }

    /** Takes pic when the site sent none. */
    public void checkPic(String pic) {
        if (TextUtils.isEmpty(getPic())) vodPic = pic;
    }

    /** Takes name when the site sent none. */
    public void checkName(String name) {
        if (TextUtils.isEmpty(getName())) vodName = name;
    }

    public Site getSite() {
        return site;
    }

    public void setSite(Site site) {
        this.site = site;
    }

    public String getSiteKey() {
        return site == null ? "" : site.getKey();
    }

    public String getSiteName() {
        return site == null ? "" : site.getName();
    }

    public int getNameVisible() {
        return getName().isEmpty() ? View.GONE : View.VISIBLE;
    }

    public int getRemarkVisible() {
        return getRemarks().isEmpty() ? View.GONE : View.VISIBLE;
    }

    /** The list subtitle shows the remarks, else the site name. */
    public int getSiteVisible() {
        return getRemarks().isEmpty() && getSiteName().isEmpty() ? View.GONE : View.VISIBLE;
    }

    /**
     * The play lines, parsed once; the same list is returned after that.
     */
    public List<Flag> getFlags() {
        if (flags != null) return flags;
        if (TextUtils.isEmpty(vodPlayUrl)) return flags = new ArrayList<>();
        String[] urls = vodPlayUrl.split("\\$\\$\\$");
        String[] names = TextUtils.isEmpty(vodPlayFrom) ? new String[urls.length] : vodPlayFrom.split("\\$\\$\\$");
        for (int i = 0; i < names.length; i++) if (names[i] == null) names[i] = String.valueOf(i + 1);
        IntFunction<?> factory = new IndexedItemFactory(1, names, urls);
        return flags = IntStream.range(0, names.length).filter(new IndexFilter(0, urls, names))
                .mapToObj(factory).map(Flag.class::cast).collect(Collectors.toCollection(ArrayList::new));
    }
}
