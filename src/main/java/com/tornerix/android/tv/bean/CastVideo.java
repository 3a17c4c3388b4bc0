package com.tornerix.android.tv.bean;

import android.text.TextUtils;

/**
 * What the player hands to a cast target: title, stream URL and the position to start from.
 */
public class CastVideo {
    public final String name;
    public final String url;
    public final long position;

    public CastVideo(String name, String url, long position) {
        this.name = name;
        this.url = url;
        this.position = position;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(url);
    }
}
