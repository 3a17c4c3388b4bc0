package com.tornerix.android.tv.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;

/**
 * A cast target found on the network: a DLNA renderer, known by its UPnP UDN, name and address.
 * save() adds it to the stored list of known targets (preference "cast_devices").
 */
public class Device {
    public final String uuid;
    public final String name;
    public final String ip;

    public Device(String uuid, String name, String ip) {
        this.uuid = uuid;
        this.name = name;
        this.ip = ip;
    }

    public Device save() {
        try {
            JSONArray known = new JSONArray(AppUtils.getStringPreference("cast_devices", "[]"));
            JSONArray saved = new JSONArray().put(new JSONObject().put("uuid", uuid).put("name", name).put("ip", ip));
            for (int i = 0; i < known.length(); i++) {
                JSONObject item = known.optJSONObject(i);
                if (item != null && !uuid.equals(item.optString("uuid"))) saved.put(item);
            }
            AppUtils.putPreference(saved.toString(), "cast_devices");
        } catch (Exception ignored) {
        }
        return this;
    }

    @Override
    public String toString() {
        return name;
    }
}
