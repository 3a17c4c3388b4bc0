/*
 * A site category that Gson fills from JSON and that moves between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the five fields in the same
 * order, and CREATOR rebuilds instances through that constructor. The getters give "" or an empty
 * list in place of null, except getStyle.
 */
package com.tornerix.android.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A category of a site (JSON "type_id", "type_name", "type_flag"; flag "1" marks a folder), with
 * its filters and item style.
 */
public class Class implements Parcelable {

    @SerializedName("type_id")
    private String typeId;

    @SerializedName("type_name")
    private String typeName;

    @SerializedName("type_flag")
    private String typeFlag;

    @SerializedName("filters")
    private List<Filter> filters;

    @SerializedName("style")
    private Style style;

    public Class() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side alone
     * shifts every later field.
     */
    protected Class(Parcel in) {
        typeId = in.readString();
        typeName = in.readString();
        typeFlag = in.readString();
        filters = in.createTypedArrayList(Filter.CREATOR);
        style = in.readParcelable(Style.class.getClassLoader());
    }

    public String getTypeId() {
        return typeId == null ? "" : typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName == null ? "" : typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setTypeFlag(String typeFlag) {
        this.typeFlag = typeFlag;
    }

    /**
     * Only the exact string "1" marks a folder; a null or any other flag does not.
     */
    public boolean isFolder() {
        return "1".equals(typeFlag);
    }

    /**
     * Stores the empty list it creates, so items a caller adds to it stay with this category.
     */
    public List<Filter> getFilters() {
        return filters == null ? filters = new ArrayList<>() : filters;
    }

    public void setFilters(List<Filter> filters) {
        this.filters = filters;
    }

    /**
     * May be null, unlike the other getters.
     */
    public Style getStyle() {
        return style;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeId);
        dest.writeString(typeName);
        dest.writeString(typeFlag);
        dest.writeTypedList(filters);
        dest.writeParcelable(style, flags);
    }

    public static final Creator<Class> CREATOR = new Creator<Class>() {
        @Override
        public Class createFromParcel(Parcel in) {
            return new Class(in);
        }

        @Override
        public Class[] newArray(int size) {
            return new Class[size];
        }
    };
}
