package unnamed;

import com.tornerix.android.tv.bean.Config;

/**
 * Loads a chosen file source on the settings screen once storage access is granted (code 7, as
 * DispatchConsumer 7 does for a granted request).
 */
public final class ConfigFileTask implements Runnable {
    public final SettingsFragment fragment;
    public final Config config;
    public final int code;

    public ConfigFileTask(SettingsFragment fragment, Config config, int code) {
        this.fragment = fragment;
        this.config = config;
        this.code = code;
    }

    @Override
    public void run() {
        new DispatchConsumer(fragment, config, code).accept(Boolean.TRUE);
    }
}
