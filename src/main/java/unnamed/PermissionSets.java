/*
 * Holds one immutable constant shared by all callers; the private constructor keeps the class from
 * being instantiated.
 */
package unnamed;

import java.util.Set;

/** Permissions that are not requested through the normal runtime dialog. */
public final class PermissionSets {
    /**
     * Set.of gives an unmodifiable set, so adding to it throws, and contains(null) throws
     * NullPointerException.
     */
    public static final Set<String> SPECIAL = Set.of(
            "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.SYSTEM_ALERT_WINDOW",
            "android.permission.WRITE_SETTINGS",
            "android.permission.MANAGE_EXTERNAL_STORAGE",
            "android.permission.REQUEST_INSTALL_PACKAGES",
            "android.permission.POST_NOTIFICATIONS",
            "android.permission.BODY_SENSORS_BACKGROUND");

    private PermissionSets() {
    }
}
