/*
 * Holds one danmaku search result and derives the labels and comment URL shown for it. Getters
 * turn null or empty text into "" or a default. getDisplayName and getMeta build display strings
 * from the title, episode and source. getDanmakuUrl joins the configured API base with the comment
 * id, and toDanmaku combines the name and URL into a Danmaku that can be saved or played.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import java.util.regex.Pattern;

import okhttp3.HttpUrl;

import unnamed.AppSettings;
import unnamed.DanmakuMatchException;
import unnamed.DanmakuMatcher;
import unnamed.Strings;

public class DanmakuSearchItem {

    private String animeId;
    private String commentId;
    private String title;
    private String episodeTitle;
    private String year;
    private String source;
    private int episodeIndex;
    private int score;
    private int count;

    public String getAnimeId() {
        return TextUtils.isEmpty(animeId) ? "" : animeId;
    }

    public void setAnimeId(String animeId) {
        this.animeId = animeId;
    }

    public String getCommentId() {
        return TextUtils.isEmpty(commentId) ? "" : commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * A positive count wins over a positive score, and with neither the label is a fixed choice
     * text.
     */
    public String getCountText() {
        if (count > 0) return Strings.concat(new StringBuilder(), count, "条");
        if (score > 0) return "匹配 " + score;
        return "可选择";
    }

    /**
     * Trailing slashes are removed from the base before the path is added. A base ending in "/x/"
     * with id 42 gives ".../x/api/v2/comment/42?format=xml". A base that HttpUrl can't parse gives
     * "" instead of throwing.
     */
    public String getDanmakuUrl() {
        String commentId = getCommentId();
        Pattern pattern = DanmakuMatcher.PATTERN;
        try {
            String path = "api/v2/comment/" + commentId;
            String base;
            for (base = AppSettings.getDanmakuApi(); base.endsWith("/"); base = base.substring(0, base.length() - 1)) {}
            HttpUrl url = HttpUrl.parse(base);
            if (url == null) throw new DanmakuMatchException(4, "弹幕接口地址格式不正确");
            HttpUrl.Builder builder = url.newBuilder().addPathSegments(path);
            builder.addQueryParameter("format", "xml");
            return builder.build().toString();
        } catch (DanmakuMatchException ignored) {
            return "";
        }
    }

    /**
     * The episode title is used first, then the episode number if it is positive, otherwise just
     * the show title. For example, title "T" with an empty episode title and index 3 gives "T
     * 第3集".
     */
    public String getDisplayName() {
        String name = getEpisodeTitle();
        if (TextUtils.isEmpty(name) && episodeIndex > 0) name = Strings.concat(new StringBuilder("第"), episodeIndex, "集");
        if (TextUtils.isEmpty(name)) return getTitle();
        return getTitle() + " " + name;
    }

    public int getEpisodeIndex() {
        return episodeIndex;
    }

    public void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public String getEpisodeTitle() {
        return TextUtils.isEmpty(episodeTitle) ? "" : episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    /**
     * Year and episode are included only when present; the source is always included and defaults
     * to "danmu_api".
     */
    public String getMeta() {
        StringBuilder meta = new StringBuilder();
        if (!getYear().isEmpty()) meta.append(getYear()).append(" · ");
        meta.append(getSource());
        if (episodeIndex > 0) meta.append(" · 第").append(episodeIndex).append("集");
        return meta.toString();
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getSource() {
        return TextUtils.isEmpty(source) ? "danmu_api" : source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getTitle() {
        return TextUtils.isEmpty(title) ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYear() {
        return TextUtils.isEmpty(year) ? "" : year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Danmaku toDanmaku() {
        Danmaku item = new Danmaku();
        item.setName(getDisplayName());
        item.setUrl(getDanmakuUrl());
        return item;
    }
}
