package com.tornerix.android.tv.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A backup of the database as JSON: the saved sources ("config"), watch history ("history"),
 * favourites ("keep") and live choices ("live").
 */
public class Backup {

    private static final Gson GSON = new Gson();

    @SerializedName("config")
    private List<Config> config;

    @SerializedName("history")
    private List<History> history;

    @SerializedName("keep")
    private List<Keep> keep;

    @SerializedName("live")
    private List<Live> live;

    /** A backup of what the database holds now. */
    public static Backup create() {
        AppDatabase db = AppDatabase.get();
        Backup backup = new Backup();
        backup.config = db.getConfigDao().findAll();
        backup.history = db.getHistoryDao().findAll();
        backup.keep = db.getKeepDao().findAll();
        backup.live = db.getLiveDao().findAll();
        return backup;
    }

    /**
     * Text that is not a backup gives an empty one.
     */
    public static Backup objectFrom(String json) {
        try {
            Backup backup = GSON.fromJson(json, Backup.class);
            return backup == null ? new Backup() : backup;
        } catch (Exception e) {
            return new Backup();
        }
    }

    public List<Config> getConfig() {
        return config == null ? config = new ArrayList<>() : config;
    }

    public List<History> getHistory() {
        return history == null ? history = new ArrayList<>() : history;
    }

    public List<Keep> getKeep() {
        return keep == null ? keep = new ArrayList<>() : keep;
    }

    public List<Live> getLive() {
        return live == null ? live = new ArrayList<>() : live;
    }

    /**
     * Writes every record of the backup into the database in one transaction; records with the
     * same key (and sources with the same id) are replaced.
     */
    public void restore() {
        AppDatabase db = AppDatabase.get();
        db.runInTransaction(() -> {
            for (Config item : getConfig()) db.getConfigDao().insert(item);
            for (History item : getHistory()) db.getHistoryDao().insert(item);
            for (Keep item : getKeep()) db.getKeepDao().insert(item);
            for (Live item : getLive()) db.getLiveDao().insert(item);
        });
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
