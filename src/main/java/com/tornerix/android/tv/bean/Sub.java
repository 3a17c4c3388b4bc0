/*
 * Holds one external subtitle, read from JSON or built from a path, and derives its display name
 * and player MIME type from the address when the JSON leaves them blank.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import androidx.media3.common.MimeTypes;

import com.google.gson.annotations.SerializedName;

import java.io.File;

/**
 * An external subtitle: address or file path ("url"), "name", language "lang" and MIME "format"
 * (worked out from the file extension when not given).
 */
public class Sub {

    @SerializedName("url")
    private String url;

    @SerializedName("name")
    private String name;

    @SerializedName("lang")
    private String lang;

    @SerializedName("format")
    private String format;

    public static Sub from(String path) {
        Sub sub = new Sub();
        sub.url = path;
        // The name is the last path segment, so "/sdcard/subs/ep1.srt" gives "ep1.srt".
        sub.name = new File(path).getName();
        return sub;
    }

    public String getUrl() {
        return url == null ? "" : url;
    }

    public String getName() {
        return TextUtils.isEmpty(name) ? new File(getUrl()).getName() : name;
    }

    public String getLang() {
        return lang == null ? "" : lang;
    }

    public String getFormat() {
        if (!TextUtils.isEmpty(format)) return format;
        String path = getUrl().toLowerCase();
        // Drops any query, so "a.vtt?token=1" still matches by its extension; the lowercasing
        // above lets ".VTT" match too.
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        if (path.endsWith(".vtt")) return MimeTypes.TEXT_VTT;
        if (path.endsWith(".ass") || path.endsWith(".ssa")) return MimeTypes.TEXT_SSA;
        if (path.endsWith(".ttml") || path.endsWith(".xml") || path.endsWith(".dfxp")) return MimeTypes.APPLICATION_TTML;
        // Any other or missing extension, such as ".srt", falls back to SubRip.
        return MimeTypes.APPLICATION_SUBRIP;
    }
}
