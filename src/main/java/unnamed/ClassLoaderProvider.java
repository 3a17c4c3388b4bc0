package unnamed;

import android.content.Context;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * The class loader of one spider JAR. Opening it runs the JAR's "com.github.catvod.spider.Init"
 * init(Context) when the JAR has one.
 */
public final class ClassLoaderProvider {

    private final ClassLoader classLoader;

    public ClassLoaderProvider(Context context, File jar, File optimized) {
        this.classLoader = new DexClassLoader(jar.getAbsolutePath(), optimized.getAbsolutePath(), null, context.getClassLoader());
        try {
            classLoader.loadClass("com.github.catvod.spider.Init").getMethod("init", Context.class).invoke(null, context);
        } catch (Throwable ignored) {
            // A JAR without Init needs no set-up.
        }
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }
}
