package com.tornerix.android.tv.bean;

import androidx.media3.common.C;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.UUID;

import unnamed.JsonUtils;

/**
 * The DRM of a stream: "type" (widevine, playready or clearkey), the licence address "key" and the
 * licence request "header".
 */
public class Drm {

    @SerializedName("type")
    private String type;

    @SerializedName("key")
    private String key;

    @SerializedName("header")
    private JsonElement header;

    public String getType() {
        return type == null ? "" : type;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public Map<String, String> getHeader() {
        return JsonUtils.toMap(header);
    }

    /**
     * The scheme UUID of the type; widevine when the type is not known.
     */
    public UUID getUUID() {
        String type = getType().toLowerCase();
        if (type.contains("playready")) return C.PLAYREADY_UUID;
        if (type.contains("clearkey")) return C.CLEARKEY_UUID;
        return C.WIDEVINE_UUID;
    }
}
