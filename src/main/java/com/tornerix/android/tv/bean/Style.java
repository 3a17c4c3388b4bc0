package com.tornerix.android.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * How a grid of items is drawn (JSON "type": "rect", "oval" or "list", and "ratio" = width /
 * height of a poster).
 */
public class Style implements Parcelable {

    @SerializedName("type")
    private String type;

    @SerializedName("ratio")
    private Float ratio;

    public static Style rect() {
        Style style = new Style();
        style.type = "rect";
        return style;
    }

    public Style() {
    }

    protected Style(Parcel in) {
        type = in.readString();
        ratio = in.readFloat();
    }

    public String getType() {
        return type == null ? "rect" : type;
    }

    public boolean isOval() {
        return "oval".equals(getType());
    }

    public boolean isList() {
        return "list".equals(getType());
    }

    /**
     * A missing or non-positive ratio gives 1 for oval items and 0.75 (3:4 posters) otherwise.
     */
    public float getRatio() {
        if (ratio == null || ratio <= 0) return isOval() ? 1.0f : 0.75f;
        return ratio;
    }

    /**
     * 0 rect, 1 oval, 2 list: the view types of the item adapters.
     */
    public int getViewType() {
        return isOval() ? 1 : isList() ? 2 : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeFloat(ratio == null ? 0 : ratio);
    }

    public static final Creator<Style> CREATOR = new Creator<Style>() {
        @Override
        public Style createFromParcel(Parcel in) {
            return new Style(in);
        }

        @Override
        public Style[] newArray(int size) {
            return new Style[size];
        }
    };
}
