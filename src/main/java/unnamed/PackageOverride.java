package unnamed;

import android.content.pm.PackageManager;

/**
 * A package manager that App reports in place of the real one while it is set, together with the
 * package name it stands for.
 */
public abstract class PackageOverride extends PackageManager {
    public String packageName;
}
