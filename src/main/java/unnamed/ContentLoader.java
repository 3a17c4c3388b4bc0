package unnamed;

import com.tornerix.android.tv.App;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the text of a source address: http(s) through the app's HTTP client (tagged so it can be
 * cancelled), "assets://name" from the app's assets, "file:" addresses and plain paths from
 * storage.
 */
public final class ContentLoader {

    public static String load(String url, String tag) throws IOException {
        String text = url.trim();
        if (text.startsWith("http://") || text.startsWith("https://")) {
            Request request = new Request.Builder().url(text).tag(tag).build();
            try (Response response = DefaultHolder.getClient().newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                return response.body() == null ? "" : response.body().string();
            }
        }
        if (text.startsWith("assets://")) {
            try (InputStream in = App.instance.getAssets().open(text.substring(9))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        return new String(Files.readAllBytes(new File(ResourceCompat.convert(text)).toPath()), StandardCharsets.UTF_8);
    }
}
