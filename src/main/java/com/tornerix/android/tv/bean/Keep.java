package com.tornerix.android.tv.bean;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.tornerix.android.tv.db.AppDatabase;

import java.util.List;

import unnamed.SyncUtils;

/**
 * A favourite (table Keep): a title ("siteKey@@@vodId", type 0, in source "cid") or a live
 * channel (type 1), with the name and picture to list it by and the time it was added.
 */
@Entity
public class Keep {

    @NonNull
    @PrimaryKey
    private String key = "";

    private String siteName;

    private String vodName;

    private String vodPic;

    private long createTime;

    private int type;

    private int cid;

    public static Keep find(String key) {
        return AppDatabase.get().getKeepDao().find(key);
    }

    /** The favourites of a type, added last first. */
    public static List<Keep> getAll(int type) {
        return AppDatabase.get().getKeepDao().findByType(type);
    }

    @NonNull
    public String getKey() {
        return key;
    }

    public void setKey(@NonNull String key) {
        this.key = key;
    }

    public String getSiteName() {
        return siteName == null ? "" : siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getVodName() {
        return vodName == null ? "" : vodName;
    }

    public void setVodName(String vodName) {
        this.vodName = vodName;
    }

    public String getVodPic() {
        return vodPic == null ? "" : vodPic;
    }

    public void setVodPic(String vodPic) {
        this.vodPic = vodPic;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Saves the favourite; one never saved before is stamped with the time now.
     */
    public Keep save() {
        if (key.isEmpty()) return this;
        if (createTime == 0) createTime = System.currentTimeMillis();
        AppDatabase.get().getKeepDao().insert(this);
        SyncUtils.scheduleSync();
        return this;
    }

    public void delete() {
        AppDatabase.get().getKeepDao().delete(key);
    }
}
