package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

import unnamed.SyncUtils;

/**
 * A saved source (table Config): its address, type (0 VOD, 1 live), name, when it was last used,
 * the last text loaded from it ("json", used when the address cannot be read), and the home site
 * and parser chosen in it.
 */
@Entity(indices = @Index(value = {"url", "type"}, unique = true))
public class Config {

    @PrimaryKey(autoGenerate = true)
    private int id;

    private int type;

    private long time;

    private String url;

    private String json;

    private String name;

    private String home;

    private String parse;

    public static Config create(int type) {
        Config item = new Config();
        item.type = type;
        return item;
    }

    public static Config find(int id) {
        return AppDatabase.get().getConfigDao().find(id);
    }

    /**
     * The saved source of this address and type, saved first when there is none.
     */
    public static Config find(String url, int type) {
        Config item = AppDatabase.get().getConfigDao().find(url, type);
        if (item != null) return item;
        item = create(type).url(url);
        item.save();
        return item;
    }

    /** The saved sources of a type, last used first. */
    public static List<Config> getAll(int type) {
        return AppDatabase.get().getConfigDao().findByType(type);
    }

    /** The VOD source used last, or a new empty one. */
    public static Config vod() {
        List<Config> items = getAll(0);
        return items.isEmpty() ? create(0) : items.get(0);
    }

    /** The live source used last, or a new empty one. */
    public static Config live() {
        List<Config> items = getAll(1);
        return items.isEmpty() ? create(1) : items.get(0);
    }

    public Config url(String url) {
        this.url = url;
        return this;
    }

    public Config name(String name) {
        this.name = name;
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHome() {
        return home;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public String getParse() {
        return parse;
    }

    public void setParse(String parse) {
        this.parse = parse;
    }

    /** The name, else the address. */
    public String getDesc() {
        return TextUtils.isEmpty(name) ? getUrl() : name;
    }

    public boolean isEmpty() {
        return getUrl().isEmpty();
    }

    /**
     * Inserts or updates the row; a new item takes over the id of a saved one with the same
     * address and type.
     */
    public Config save() {
        if (isEmpty()) return this;
        if (id == 0) {
            Config saved = AppDatabase.get().getConfigDao().find(getUrl(), type);
            if (saved != null) id = saved.id;
        }
        long rowId = AppDatabase.get().getConfigDao().insert(this);
        if (id == 0) id = (int) rowId;
        SyncUtils.scheduleSync();
        return this;
    }

    /** Marks the source as used now and saves it. */
    public Config update() {
        time = System.currentTimeMillis();
        return save();
    }

    public void delete() {
        AppDatabase.get().getConfigDao().delete(getUrl(), type);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Config)) return false;
        Config it = (Config) obj;
        return type == it.type && getUrl().equals(it.getUrl());
    }

    @Override
    public int hashCode() {
        return getUrl().hashCode() * 31 + type;
    }
}
