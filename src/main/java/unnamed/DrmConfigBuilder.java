package unnamed;

/**
 * Settings for a {@link DrmConfiguration} being put together (kind 0): the DRM scheme, the license
 * server and its request headers, session options and a stored offline key set. new
 * DrmConfiguration(builder) makes the configuration.
 */
public final class DrmConfigBuilder {
    public final int kind;
    public Object uuid;
    public Object licenseUri;
    public Object licenseRequestHeaders = com.google.common.collect.ImmutableMap.of();
    public boolean multiSession;
    public boolean playClearContentWithoutKey;
    public boolean forceDefaultLicenseUri;
    public Object sessionForClearPeriods = com.google.common.collect.ImmutableList.of();
    public Object keySetId;

    public DrmConfigBuilder(int kind) {
        this.kind = kind;
    }
}
