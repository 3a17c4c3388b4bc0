package com.tornerix.android.tv.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme guide of one channel ("key") for one day ("date"): its programmes in time order.
 */
public class Epg {

    private final String key;

    private final String date;

    private final List<Object> list;

    public static Epg create(String key, String date) {
        return new Epg(key, date);
    }

    private Epg(String key, String date) {
        this.key = key;
        this.date = date;
        this.list = new ArrayList<>();
    }

    public List<Object> getList() {
        return list;
    }
}
