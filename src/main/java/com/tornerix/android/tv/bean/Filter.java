package com.tornerix.android.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One filter of a category (JSON "key", "name", "init", "value"): the site parameter it sets and
 * the values to choose from.
 */
public class Filter implements Parcelable {

    @SerializedName("key")
    private String key;

    @SerializedName("name")
    private String name;

    @SerializedName("init")
    private String init;

    @SerializedName("value")
    private List<Value> value;

    protected Filter(Parcel in) {
        key = in.readString();
        name = in.readString();
        init = in.readString();
        value = in.createTypedArrayList(Value.CREATOR);
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * The value chosen before the user picks one; null when the filter has none.
     */
    public String getInit() {
        return init;
    }

    public List<Value> getValue() {
        return value == null ? value = new ArrayList<>() : value;
    }

    /**
     * Activates the value whose "v" equals v and deactivates the others; returns v.
     */
    public String setActivated(String v) {
        for (Value item : getValue()) item.setActivated(item.getV().equals(v));
        return v;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(init);
        dest.writeTypedList(value);
    }

    public static final Creator<Filter> CREATOR = new Creator<Filter>() {
        @Override
        public Filter createFromParcel(Parcel in) {
            return new Filter(in);
        }

        @Override
        public Filter[] newArray(int size) {
            return new Filter[size];
        }
    };
}
