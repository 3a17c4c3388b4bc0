/*
 * Parses a JSON object with a "data" list of entries, each with a title and cover that may come
 * under several alternate keys. objectFrom returns an empty Word when Gson gives null, for example
 * for empty input. Otherwise it returns the parsed Word, with titles translated in place when
 * TransConfig is enabled.
 */
package com.tornerix.android.tv.bean;

import android.text.TextUtils;

import com.tornerix.android.tv.App;
import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

import unnamed.DiffItem;
import unnamed.TransConfig;

public class Word {

    @SerializedName("data")
    private List<Data> data;

    public static Word objectFrom(String str) {
        Word result = App.instance.gson.fromJson(str, Word.class);
        return result == null ? new Word() : result.trans();
    }

    public List<Data> getData() {
        return data == null ? Collections.emptyList() : data;
    }

    public Word trans() {
        if (!TransConfig.enabled) return this;
        getData().forEach(Data::trans);
        return this;
    }

    /**
     * List-diff item: two entries are the same item when their titles match, and have the same
     * content only if the covers also match.
     */
    public static class Data implements DiffItem<Data> {

        @SerializedName(value = "title", alternate = "name")
        private String title;
        @SerializedName(value = "cover", alternate = {"pic", "img", "image", "poster"})
        private String cover;

        public String getTitle() {
            return TextUtils.isEmpty(title) ? "" : title;
        }

        public String getCover() {
            return TextUtils.isEmpty(cover) ? "" : cover;
        }

        @Override
        public boolean isSameItem(Data item) {
            return getTitle().equals(item.getTitle());
        }

        @Override
        public boolean isSameContent(Data item) {
            return getTitle().equals(item.getTitle()) && getCover().equals(item.getCover());
        }

        /**
         * Replaces the title in place and returns this, so it can be used inside forEach.
         */
        public Data trans() {
            title = TransConfig.translate(title);
            return this;
        }
    }
}
