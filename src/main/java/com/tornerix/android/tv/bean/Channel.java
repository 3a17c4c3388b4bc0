package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A live channel: its name, number, logo, guide id ("tvgId", else the name), the addresses it can
 * be played from ("urls") and, once loaded, its guide entries.
 */
public class Channel {

    @SerializedName("name")
    private String name;

    @SerializedName("number")
    private Integer number;

    @SerializedName("logo")
    private String logo;

    @SerializedName("tvgId")
    private String tvgId;

    @SerializedName("urls")
    private List<String> urls;

    private transient List<Object> dataList;

    public static Channel create(String name) {
        Channel channel = new Channel();
        channel.name = name;
        return channel;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    /** The name as shown in lists. */
    public String getShow() {
        return getName();
    }

    /** The number padded to three digits, "" when it has none. */
    public String getNumber() {
        return number == null ? "" : String.format(Locale.ROOT, "%03d", number);
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTvgId() {
        return TextUtils.isEmpty(tvgId) ? getName() : tvgId;
    }

    public void setTvgId(String tvgId) {
        this.tvgId = tvgId;
    }

    public List<String> getUrls() {
        return urls == null ? urls = new ArrayList<>() : urls;
    }

    public List<Object> getDataList() {
        return dataList == null ? dataList = new ArrayList<>() : dataList;
    }

    public void setDataList(List<Object> dataList) {
        this.dataList = dataList;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Channel && getName().equals(((Channel) obj).getName());
    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
