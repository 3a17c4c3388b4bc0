package unnamed;

import android.content.Context;

import java.io.File;
import java.lang.reflect.Method;

import dalvik.system.DexClassLoader;

/**
 * The class loader of one spider JAR. Opening it runs the JAR's "com.github.catvod.spider.Init"
 * init(Context) when the JAR has one, and finds its "com.github.catvod.spider.Proxy" proxy(Map),
 * which answers the local server's proxy requests.
 */
public final class ClassLoaderProvider {

    private final ClassLoader classLoader;

    public final Method proxyMethod;

    public ClassLoaderProvider(Context context, File jar, File optimized) {
        this.classLoader = new DexClassLoader(jar.getAbsolutePath(), optimized.getAbsolutePath(), null, context.getClassLoader());
        try {
            classLoader.loadClass("com.github.catvod.spider.Init").getMethod("init", Context.class).invoke(null, context);
        } catch (Throwable ignored) {
            // A JAR without Init needs no set-up.
        }
        Method method = null;
        try {
            method = classLoader.loadClass("com.github.catvod.spider.Proxy").getMethod("proxy", java.util.Map.class);
        } catch (Throwable ignored) {
            // A JAR without Proxy serves no proxy requests.
        }
        this.proxyMethod = method;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
