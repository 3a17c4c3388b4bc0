package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.google.gson.Gson;
import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

import unnamed.VodState;
import unnamed.SyncUtils;

/**
 * A watched title (table History), keyed by "siteKey@@@vodId": the source it was watched in
 * ("cid", a Config id), the line, episode and position reached, and the player settings chosen
 * for it. Its JSON form (field names) is what the account sync sends.
 */
@Entity
public class History {

    private static final Gson GSON = new Gson();

    @NonNull
    @PrimaryKey
    private String key = "";

    private String vodPic;

    private String vodName;

    private String vodFlag;

    private String vodRemarks;

    private String episodeUrl;

    private boolean revSort;

    private long createTime;

    private long opening;

    private long ending;

    private long position;

    private long duration;

    private float speed = 1;

    private int cid;

    public static History find(String key) {
        return AppDatabase.get().getHistoryDao().find(key);
    }

    /** Every saved title, watched last first. */
    public static List<History> getAll() {
        return AppDatabase.get().getHistoryDao().findAll();
    }

    /**
     * Text that is not a history object gives null.
     */
    public static History objectFrom(String json) {
        try {
            return GSON.fromJson(json, History.class);
        } catch (Exception e) {
            return null;
        }
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    private String keyPart(int index) {
        String[] parts = key.split("@@@");
        return parts.length > index ? parts[index] : "";
    }

    public String getSiteKey() {
        return keyPart(0);
    }

    public String getVodId() {
        return keyPart(1);
    }

    /** The name of the title's site in the VOD source loaded now. */
    public String getSiteName() {
        return VodState.instance.getSite(getSiteKey()).getName();
    }

    public String getVodPic() {
        return vodPic == null ? "" : vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public String getVodName() {
        return vodName == null ? "" : vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodFlag() {
        return vodFlag;
    }

    public void setVodFlag(String vodFlag) {
        this.vodFlag = vodFlag;
    }

    /** The play line reached. */
    public String getFlag() {
        return vodFlag == null ? "" : vodFlag;
    }

    public String getVodRemarks() {
        return vodRemarks == null ? "" : vodRemarks;
    }

    public void setVodRemarks(String vodRemarks) {
        this.vodRemarks = vodRemarks;
    }

    public String getEpisodeUrl() {
        return episodeUrl == null ? "" : episodeUrl;
    }

    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public boolean isRevSort() {
        return revSort;
    }

    public void setRevSort(boolean revSort) {
        this.revSort = revSort;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /** Where the opening ends, 0 when not set. */
    public long getOpening() {
        return opening;
    }

    public void setOpening(long opening) {
        this.opening = opening;
    }

    /** How long the ending runs, 0 when not set. */
    public long getEnding() {
        return ending;
    }

    public void setEnding(long ending) {
        this.ending = ending;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public History cid(int cid) {
        this.cid = cid;
        return this;
    }

    /**
     * Starts at the first episode of the first line.
     */
    public void findEpisode(List<Flag> flags) {
        if (flags.isEmpty()) return;
        Flag flag = flags.get(0);
        setVodFlag(flag.getFlag());
        if (flag.getEpisodes().isEmpty()) return;
        setVodRemarks(flag.getEpisodes().get(0).getName());
        setEpisodeUrl(flag.getEpisodes().get(0).getUrl());
    }

    /** A record worth keeping: a "site@@@id" key and a title name. */
    public boolean canSave() {
        return key.contains("@@@") && !getVodName().isEmpty();
    }

    /**
     * Saves the record; one never saved before is stamped with the time now. A merged record
     * keeps the time it came with.
     */
    public History save() {
        if (!canSave()) return this;
        if (createTime == 0) createTime = System.currentTimeMillis();
        AppDatabase.get().getHistoryDao().insert(this);
        SyncUtils.scheduleSync();
        return this;
    }

    public void delete() {
        AppDatabase.get().getHistoryDao().delete(key);
    }

    @Override
    public String toString() {
        return GSON.toJson(this);
    }
}
