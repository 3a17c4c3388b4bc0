package unnamed;

import android.text.TextUtils;

import androidx.media3.common.util.UriUtil;

import com.github.catvod.crawler.Spider;
import com.tornerix.android.tv.App;
import com.tornerix.android.tv.bean.Site;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Response;

/**
 * Loads spider JARs: the VOD source's "spider" (the main loader, whose parsers serve parse types 2
 * and 3) and the sites' own "jar"s. A JAR address ("url;md5;..." takes the part before ";", a
 * relative one is resolved against the source address) is downloaded once into cache/jar and
 * opened by a ClassLoaderProvider. Also hands out the sites' spiders.
 */
public final class JarLoader {

    public static final JarLoader instance = new JarLoader();

    public ClassLoaderProvider loader;

    private String spider = "";

    private final Map<String, ClassLoaderProvider> loaders = new LinkedHashMap<>();

    private final Map<String, Spider> spiders = new LinkedHashMap<>();

    /**
     * The loader of the VOD source's spider JAR, opened again when the source names another one;
     * null when it names none.
     */
    public synchronized ClassLoaderProvider getLoader() throws IOException {
        String jar = VodState.instance.getSpider();
        if (!jar.equals(spider)) {
            loader = jar.isEmpty() ? null : load(jar);
            spider = jar;
        }
        return loader;
    }

    /**
     * The loader of a JAR, downloaded and opened on first use.
     */
    public synchronized ClassLoaderProvider load(String jar) throws IOException {
        String url = resolve(jar);
        ClassLoaderProvider provider = loaders.get(url);
        if (provider != null) return provider;
        File file = ExceptionLinker.getJarFile(url);
        if (!ExceptionLinker.isNonEmptyFile(file)) download(url, file);
        provider = new ClassLoaderProvider(App.instance, file, ExceptionLinker.getJpaDir());
        loaders.put(url, provider);
        return provider;
    }

    private static String resolve(String jar) {
        String url = jar.split(";")[0].trim();
        if (url.startsWith("./") || url.startsWith("../")) url = UriUtil.resolve(VodState.getSourceUrl(), url);
        return url;
    }

    private static void download(String url, File file) throws IOException {
        File temp = new File(file.getPath() + ".tmp");
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try (Response response = Http.newCall(url, null).execute()) {
                if (!response.isSuccessful() || response.body() == null) throw new IOException("HTTP " + response.code());
                Files.copy(response.body().byteStream(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else if (url.startsWith("assets://")) {
            try (InputStream in = App.instance.getAssets().open(url.substring(9))) {
                Files.copy(in, temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } else {
            Files.copy(new File(ResourceCompat.convert(url)).toPath(), temp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * The spider of a site, created and initialised with the site's "ext" once per site key: a
     * script spider when "api" is a .js address, else the class "csp_Name" of the site's JAR (the
     * source's spider when the site names none).
     */
    public synchronized Spider getSpider(Site site) throws Exception {
        Spider spider = spiders.get(site.getKey());
        if (spider != null) return spider;
        String api = site.getApi();
        if (api.matches("(?i).+\\.js([?#].*)?")) {
            spider = new com.tornerix.quickjs.crawler.Spider(resolve(api));
        } else {
            ClassLoaderProvider provider = TextUtils.isEmpty(site.getJar()) ? getLoader() : load(site.getJar());
            if (provider == null) throw new IllegalStateException("no spider jar");
            String name = "com.github.catvod.spider." + api.replace("csp_", "");
            spider = (Spider) provider.getClassLoader().loadClass(name).getDeclaredConstructor().newInstance();
        }
        spider.init(App.instance, site.getExt());
        spiders.put(site.getKey(), spider);
        return spider;
    }

    /** Destroys the spiders and forgets the loaded JARs. */
    public synchronized void clear() {
        for (Spider spider : spiders.values()) spider.destroy();
        spiders.clear();
        loaders.clear();
        loader = null;
        spider = "";
    }
}
