package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Set;

/**
 * A permission request being built: who asks (activity, fragment), the normal and special
 * permissions, the screen orientation to keep, and the outcome sets filled as it runs.
 */
public final class PermissionRequest {
    public FragmentActivity activity;
    public Fragment fragment;
    public int orientation;
    public Set normalPermissions;
    public Set specialPermissions;
    public Set grantedPermissions;
    public Set deniedPermissions;
    public Set permanentDeniedPermissions;
    public Set pendingPermissions;
    public Set forwardPermissions;
    public Set explainedPermissions;
}
