package com.tornerix.android.tv.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of live channels: its name ("group"), the password that guards it ("pass", none when
 * empty) and its "channel" list.
 */
public class Group {

    @SerializedName("group")
    private String name;

    @SerializedName("pass")
    private String pass;

    @SerializedName("channel")
    private List<Channel> channel;

    public static Group create(String name) {
        Group group = new Group();
        group.name = name;
        return group;
    }

    public String getName() {
        return name == null ? "" : name.trim();
    }

    public String getPass() {
        return pass == null ? "" : pass;
    }

    public List<Channel> getChannel() {
        return channel == null ? channel = new ArrayList<>() : channel;
    }

    /**
     * The channel of this name, added at the end when the group has none yet.
     */
    public Channel find(String name) {
        for (Channel item : getChannel()) if (item.getName().equals(name)) return item;
        Channel item = Channel.create(name);
        getChannel().add(item);
        return item;
    }
}
