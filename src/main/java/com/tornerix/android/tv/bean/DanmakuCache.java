/*
 * Stores the danmaku chosen for one episode as a Room row keyed by history key and episode URL.
 * The public find and save calls first reject a null or invalid match context. Both save overloads
 * feed one private writer, which builds a new row stamped with the current time and hands it to
 * the DAO. Getters turn null or empty text into "" or a fallback, and toDanmaku turns a row back
 * into a Danmaku.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.tornerix.android.tv.db.AppDatabase;

import unnamed.DanmakuDao;

/**
 * The two key columns start as "" and are NonNull, so a row never holds a null key.
 */
@Entity(primaryKeys = {"historyKey", "episodeUrl"})
public class DanmakuCache {

    @NonNull
    private String historyKey = "";

    @NonNull
    private String episodeUrl = "";

    private String name;

    private String url;

    private String animeId;

    private String episodeId;

    private long updateTime;

    // Returns null for a null or invalid context; otherwise it returns whatever the DAO lookup
    // gives for the key pair.
    public static DanmakuCache find(DanmakuMatchContext context) {
        if (context == null || context.invalid()) return null;
        DanmakuDao dao = AppDatabase.get().getDanmakuDao();
        String historyKey = context.getHistoryKey();
        String episodeUrl = context.getEpisodeUrl();
        // Read-only query, outside a transaction
        return dao.find(historyKey, episodeUrl);
    }

    public static void save(DanmakuMatchContext context, Danmaku danmaku) {
        if (context == null || danmaku == null || context.invalid() || danmaku.isEmpty()) return;
        // A plain Danmaku has no anime or episode id, so both are stored as "".
        save(context, danmaku.getName(), danmaku.getUrl(), "", "");
    }

    public static void save(DanmakuMatchContext context, DanmakuSearchItem item) {
        // A search item is stored only when it has a comment id; its display name and built
        // comment URL are saved with it.
        if (context == null || item == null || context.invalid() || TextUtils.isEmpty(item.getCommentId())) return;
        save(context, item.getDisplayName(), item.getDanmakuUrl(), item.getAnimeId(), item.getCommentId());
    }

    private static void save(DanmakuMatchContext context, String name, String url, String animeId, String episodeId) {
        DanmakuCache item = new DanmakuCache();
        item.setHistoryKey(context.getHistoryKey());
        item.setEpisodeUrl(context.getEpisodeUrl());
        item.setName(name);
        item.setUrl(url);
        item.setAnimeId(animeId);
        item.setEpisodeId(episodeId);
        item.setUpdateTime(System.currentTimeMillis());
        DanmakuDao dao = AppDatabase.get().getDanmakuDao();
        // Write inside a transaction
        dao.insert(item);
    }

    public String getAnimeId() {
        return TextUtils.isEmpty(animeId) ? "" : animeId;
    }

    public void setAnimeId(String animeId) {
        this.animeId = animeId;
    }

    public String getEpisodeId() {
        return TextUtils.isEmpty(episodeId) ? "" : episodeId;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public String getHistoryKey() {
        return historyKey;
    }

    public void setHistoryKey(String historyKey) {
        this.historyKey = historyKey;
    }

    public String getName() {
        // An empty name falls back to the URL, so with name null and url "x" the result is "x".
        return TextUtils.isEmpty(name) ? getUrl() : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUrl() {
        return TextUtils.isEmpty(url) ? "" : url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    // Only the name and URL survive, the same two fields the Danmaku save overload writes.
    public Danmaku toDanmaku() {
        Danmaku item = new Danmaku();
        item.setName(getName());
        item.setUrl(getUrl());
        return item;
    }
}
