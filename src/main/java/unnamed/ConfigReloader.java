package unnamed;

/**
 * Forgets what the removed VOD source left behind: its spiders (and their JAR class loader), so
 * the next source starts from its own.
 */
public final class ConfigReloader {

    private ConfigReloader() {
    }

    public static void reload() {
        JarLoader.instance.clear();
    }
}
