/*
 * Immutable inputs for matching danmaku to an episode. Every string is trimmed and null becomes
 * "", so a blank key counts as missing. The episode number prefers one parsed from the episode
 * name over the number passed in.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import unnamed.ClipboardHelper;

public class DanmakuMatchContext {

    private final String title;
    private final String year;
    private final String episodeName;
    private final int episodeIndex;
    private final String historyKey;
    private final String episodeUrl;

    public DanmakuMatchContext(String title, String year, String episodeName, int episodeIndex, String historyKey, String episodeUrl) {
        this.title = safe(title);
        this.year = safe(year);
        this.episodeName = safe(episodeName);
        this.episodeIndex = normalizeEpisodeIndex(episodeName, episodeIndex);
        this.historyKey = safe(historyKey);
        this.episodeUrl = safe(episodeUrl);
    }

    public String getCacheKey() {
        return historyKey + "@@@" + episodeUrl;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public String getEpisodeName() {
        return episodeName;
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public String getHistoryKey() {
        return historyKey;
    }

    public String getTitle() {
        return title;
    }

    public String getYear() {
        return year;
    }

    /**
     * Both parts are required because together they form the cache row's key.
     */
    public boolean invalid() {
        return TextUtils.isEmpty(historyKey) || TextUtils.isEmpty(episodeUrl);
    }

    private int normalizeEpisodeIndex(String episodeName, int fallback) {
        int parsed = ClipboardHelper.parseEpisodeNumber(episodeName == null ? "" : episodeName);
        // A parse result of 0 or less keeps the passed index; for example, if no number is found
        // in the name, an index of 4 stays 4.
        return parsed > 0 ? parsed : fallback;
    }

    private static String safe(String value) {
        return value == null ? "" : value.trim();
    }
}
