package unnamed;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Holds the app's shared OkHttp client: cloud-drive cookies are added by CookieInterceptor and
 * host names are resolved through the DoH setting.
 */
public final class DefaultHolder {
    private static final DefaultHolder instance = new DefaultHolder();

    public final DohManager dohManager = new DohManager();
    private volatile OkHttpClient client;

    public static DefaultHolder get() {
        return instance;
    }

    public static DohManager getDohManager() {
        return instance.dohManager;
    }

    public static OkHttpClient getClient() {
        DefaultHolder holder = instance;
        if (holder.client == null) {
            synchronized (holder) {
                if (holder.client == null) {
                    holder.client = new OkHttpClient.Builder()
                            .dns(holder.dohManager)
                            .addInterceptor(new CookieInterceptor())
                            .build();
                }
            }
        }
        return holder.client;
    }

    /**
     * GETs the URL and returns the body text; a status outside 2xx throws.
     */
    public static String fetch(String url) throws IOException {
        try (Response response = getClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body() == null ? "" : response.body().string();
        }
    }

    public void setDoh(Doh doh) {
        dohManager.setConfig(doh);
    }
}
