/*
 * Holds one name/value pair with a selection flag that travels through a Parcel but is left out of
 * JSON.
 */
package com.tornerix.android.tv.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A name/value pair: one choice of a category filter ("n" shown, "v" sent to the site), and one
 * named address of a multi-address Url.
 */
public class Value implements Parcelable {

    @SerializedName("n")
    private String n;

    @SerializedName("v")
    private String v;

    /**
     * Marks the choice picked on screen; transient keeps Gson from reading or writing it.
     */
    private transient boolean activated;

    public Value(String n, String v) {
        this.n = n;
        this.v = v;
    }

    /**
     * Reads n, v, then the flag byte, in the same order that writeToParcel writes them; a change
     * to one side must be made to the other.
     */
    protected Value(Parcel in) {
        this.n = in.readString();
        this.v = in.readString();
        this.activated = in.readByte() != 0;
    }

    public String getN() {
        return n == null ? "" : n;
    }

    public String getV() {
        return v == null ? "" : v;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(n);
        dest.writeString(v);
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte is read
        // back as true.
        dest.writeByte((byte) (activated ? 1 : 0));
    }

    public static final Creator<Value> CREATOR = new Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel in) {
            return new Value(in);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };
}
