package unnamed;

import okhttp3.MediaType;

/**
 * State of the device report that App sends to the backend's /device/ endpoint: sent at most once
 * per process, and again on a later start only after intervalMs has passed since the last success.
 */
public final class DeviceReportConfig {
    /** One day between reports. */
    public static final long intervalMs = 86400000L;
    public static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    public static volatile boolean reported;

    private DeviceReportConfig() {
    }
}
