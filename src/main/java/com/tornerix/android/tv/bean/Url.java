package com.tornerix.android.tv.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A play address. JSON gives either one string or a flat array of names and addresses ("name1",
 * "url1", "name2", "url2" ...), one per quality; position is the one chosen.
 */
@JsonAdapter(Url.Adapter.class)
public class Url {

    private final List<Value> values = new ArrayList<>();

    private int position;

    public static Url create(String url) {
        Url item = new Url();
        if (url != null) item.values.add(new Value("", url));
        return item;
    }

    public List<Value> getValues() {
        return values;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Chooses the address at position, kept inside the list.
     */
    public void set(int position) {
        this.position = Math.max(0, Math.min(position, values.size() - 1));
    }

    public String getName(int position) {
        return position < 0 || position >= values.size() ? "" : values.get(position).getN();
    }

    /**
     * The chosen address, "" when there is none.
     */
    public String getAddress() {
        return values.isEmpty() ? "" : values.get(Math.min(position, values.size() - 1)).getV();
    }

    public boolean isEmpty() {
        return getAddress().isEmpty();
    }

    /** Reads a string or a name/address array, writes back the same form. */
    public static class Adapter extends TypeAdapter<Url> {

        @Override
        public void write(JsonWriter out, Url url) throws IOException {
            if (url == null) {
                out.nullValue();
            } else if (url.values.size() <= 1) {
                out.value(url.getAddress());
            } else {
                out.beginArray();
                for (Value value : url.values) out.value(value.getN()).value(value.getV());
                out.endArray();
            }
        }

        @Override
        public Url read(JsonReader in) throws IOException {
            Url url = new Url();
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
            } else if (token == JsonToken.BEGIN_ARRAY) {
                List<String> items = new ArrayList<>();
                in.beginArray();
                while (in.hasNext()) {
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        items.add("");
                    } else {
                        items.add(in.nextString());
                    }
                }
                in.endArray();
                for (int i = 0; i + 1 < items.size(); i += 2) url.values.add(new Value(items.get(i), items.get(i + 1)));
            } else {
                url.values.add(new Value("", in.nextString()));
            }
            return url;
        }
    }
}
