package unnamed;

/**
 * The settings getters (backend URL, danmaku API, search threads, speed, caption, incognito ...)
 * under the name most callers use; they live in BitMath.
 */
public abstract class AppSettings extends BitMath {
}
