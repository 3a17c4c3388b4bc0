package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.JsonUtils;
import unnamed.SyncUtils;

/**
 * A live source of a config ("lives" entry): a playlist address ("url", M3U or text), or a spider
 * ("api", "ext", "jar"), with its guide ("epg"), logo pattern and request header. Only the user's
 * choices are saved (table Live, by name): the channel last watched ("keep"), whether it opens at
 * start ("boot") and whether its guarded groups are shown ("pass").
 */
@Entity
public class Live {

    private static final Gson GSON = new Gson();

    @NonNull
    @PrimaryKey
    @SerializedName("name")
    private String name = "";

    @SerializedName("keep")
    private String keep;

    @SerializedName("boot")
    private boolean boot;

    @SerializedName("pass")
    private boolean pass;

    @Ignore
    @SerializedName("type")
    private Integer type;

    @Ignore
    @SerializedName("url")
    private String url;

    @Ignore
    @SerializedName("api")
    private String api;

    @Ignore
    @SerializedName("ext")
    private JsonElement ext;

    @Ignore
    @SerializedName("jar")
    private String jar;

    @Ignore
    @SerializedName("epg")
    private String epg;

    @Ignore
    @SerializedName("logo")
    private String logo;

    @Ignore
    @SerializedName("header")
    private JsonElement header;

    @Ignore
    @SerializedName("groups")
    private List<Group> groups;

    public Live() {
    }

    @Ignore
    public Live(@NonNull String name, String url) {
        this.name = name;
        this.url = url;
    }

    /**
     * A "lives" entry; one without its own "jar" uses the config's spider. The saved choices of
     * the same name are taken over.
     */
    public static Live objectFrom(JsonElement element, String spider) {
        Live live = GSON.fromJson(element, Live.class);
        if (TextUtils.isEmpty(live.jar)) live.jar = spider;
        Live saved = find(live.getName());
        if (saved != null) {
            live.keep = saved.keep;
            live.boot = saved.boot;
            live.pass = saved.pass;
        }
        return live;
    }

    public static Live find(String name) {
        return AppDatabase.get().getLiveDao().find(name);
    }

    public static List<Live> findAll() {
        return AppDatabase.get().getLiveDao().findAll();
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    /** The channel last watched, "" for none. */
    public String getKeep() {
        return keep == null ? "" : keep;
    }

    public void setKeep(String keep) {
        this.keep = keep;
    }

    public boolean isBoot() {
        return boot;
    }

    public void setBoot(boolean boot) {
        this.boot = boot;
    }

    public boolean isPass() {
        return pass;
    }

    public void setPass(boolean pass) {
        this.pass = pass;
    }

    /** 0 a playlist address, 3 a spider. */
    public int getType() {
        return type == null ? 0 : type;
    }

    public String getUrl() {
        return url == null ? "" : url.trim();
    }

    public String getApi() {
        return api == null ? "" : api.trim();
    }

    public String getExt() {
        if (ext == null || ext.isJsonNull()) return "";
        return ext.isJsonPrimitive() ? ext.getAsString() : ext.toString();
    }

    public String getJar() {
        return jar == null ? "" : jar.trim();
    }

    public String getEpg() {
        return epg == null ? "" : epg.trim();
    }

    public String getLogo() {
        return logo == null ? "" : logo.trim();
    }

    public Map<String, String> getHeader() {
        return JsonUtils.toMap(header);
    }

    public List<Group> getGroups() {
        return groups == null ? groups = new ArrayList<>() : groups;
    }

    public boolean isEmpty() {
        return name.isEmpty();
    }

    public Live save() {
        if (!isEmpty()) AppDatabase.get().getLiveDao().insert(this);
        SyncUtils.scheduleSync();
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof Live && name.equals(((Live) obj).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }
}
