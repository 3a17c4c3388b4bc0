/*
 * Immutable DRM settings built from a DrmConfigBuilder; buildUpon copies every field back into a
 * fresh builder so a changed copy can be made. The constructor checks and copies the builder's
 * fields. equals and hashCode use all eight fields, comparing keySetId by content. The KEY_
 * constants are base-36 forms of 0 to 7, that is the strings "0" through "7".
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;

import android.net.Uri;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class DrmConfiguration {
    public static final String KEY_UUID = Integer.toString(0, 36);
    public static final String KEY_LICENSE_URI = Integer.toString(1, 36);
    public static final String KEY_LICENSE_REQUEST_HEADERS = Integer.toString(2, 36);
    public static final String KEY_MULTI_SESSION = Integer.toString(3, 36);
    public static final String KEY_PLAY_CLEAR_WITHOUT_KEY = Integer.toString(4, 36);
    public static final String KEY_FORCE_DEFAULT_LICENSE_URI = Integer.toString(5, 36);
    public static final String KEY_SESSION_FOR_CLEAR_PERIODS = Integer.toString(6, 36);
    public static final String KEY_KEY_SET_ID = Integer.toString(7, 36);
    
    public final ImmutableList sessionForClearPeriods;
    public final boolean forceDefaultLicenseUri;
    public final boolean multiSession;
    public final byte[] keySetId;
    public final Uri licenseUri;
    public final UUID uuid;
    public final ImmutableMap licenseRequestHeaders;
    public final boolean playClearContentWithoutKey;

    public DrmConfiguration(DrmConfigBuilder drmConfigBuilder) {
        // A forced default license URI is valid only when a license URI is set; otherwise
        // checkState throws IllegalStateException.
        androidx.media3.common.util.Assertions.checkState(!drmConfigBuilder.forceDefaultLicenseUri || drmConfigBuilder.licenseUri != null);
        UUID uuid = (UUID) drmConfigBuilder.uuid;
        // uuid is required: a null builder uuid throws NullPointerException here.
        uuid.getClass();
        this.uuid = uuid;
        this.licenseUri = (Uri) drmConfigBuilder.licenseUri;
        this.licenseRequestHeaders = (ImmutableMap) drmConfigBuilder.licenseRequestHeaders;
        this.multiSession = drmConfigBuilder.multiSession;
        this.forceDefaultLicenseUri = drmConfigBuilder.forceDefaultLicenseUri;
        this.playClearContentWithoutKey = drmConfigBuilder.playClearContentWithoutKey;
        this.sessionForClearPeriods = (ImmutableList) drmConfigBuilder.sessionForClearPeriods;
        byte[] bArr = (byte[]) drmConfigBuilder.keySetId;
        // The key-set ID is copied, so later writes to the builder's array cannot change this
        // configuration.
        this.keySetId = bArr != null ? Arrays.copyOf(bArr, bArr.length) : null;
    }

    public final DrmConfigBuilder buildUpon() {
        DrmConfigBuilder drmConfigBuilder = new DrmConfigBuilder(0);
        drmConfigBuilder.uuid = this.uuid;
        drmConfigBuilder.licenseUri = this.licenseUri;
        drmConfigBuilder.licenseRequestHeaders = this.licenseRequestHeaders;
        drmConfigBuilder.multiSession = this.multiSession;
        drmConfigBuilder.playClearContentWithoutKey = this.playClearContentWithoutKey;
        drmConfigBuilder.forceDefaultLicenseUri = this.forceDefaultLicenseUri;
        drmConfigBuilder.sessionForClearPeriods = this.sessionForClearPeriods;
        // The array is passed by reference here. The constructor copies it again when a new
        // configuration is built from the builder.
        drmConfigBuilder.keySetId = this.keySetId;
        return drmConfigBuilder;
    }

    @Override
    public final boolean equals(Object drmConfiguration) {
        if (this == drmConfiguration) {
            return true;
        }
        if (!(drmConfiguration instanceof DrmConfiguration)) {
            return false;
        }
        DrmConfiguration drmConfiguration2 = (DrmConfiguration) drmConfiguration;
        // licenseUri and the headers are compared null-safely. uuid and sessionForClearPeriods are
        // dereferenced directly. keySetId is compared element by element.
        return this.uuid.equals(drmConfiguration2.uuid) && Objects.equals(this.licenseUri, drmConfiguration2.licenseUri) && Objects.equals(this.licenseRequestHeaders, drmConfiguration2.licenseRequestHeaders) && this.multiSession == drmConfiguration2.multiSession && this.forceDefaultLicenseUri == drmConfiguration2.forceDefaultLicenseUri && this.playClearContentWithoutKey == drmConfiguration2.playClearContentWithoutKey && this.sessionForClearPeriods.equals(drmConfiguration2.sessionForClearPeriods) && Arrays.equals(this.keySetId, drmConfiguration2.keySetId);
    }

    @Override
    public final int hashCode() {
        // Combines the same fields as equals with the usual 31 multiplier. A null licenseUri adds
        // 0, and keySetId is hashed by content, so equal configurations get equal hashes.
        int hashCode = (this.uuid.hashCode() * 31) + (this.licenseUri != null ? this.licenseUri.hashCode() : 0);
        return (((((((((((hashCode * 31) + this.licenseRequestHeaders.hashCode()) * 31) + (this.multiSession ? 1 : 0)) * 31) + (this.forceDefaultLicenseUri ? 1 : 0)) * 31) + (this.playClearContentWithoutKey ? 1 : 0)) * 31) + this.sessionForClearPeriods.hashCode()) * 31) + Arrays.hashCode(this.keySetId);
    }
}
