package unnamed;

import android.os.Build;
import android.os.Environment;

import kotlin.jvm.functions.Function0;

public final class StoragePermissionAction extends BaseLambda implements Function0 {
    public final PermissionFragment fragment;

    @Override
    public Object invoke() {
        // On API 30 and above, the task starts only with all-files access; without it, this
        // returns once pb is set. Below 30 the task starts directly. A missing task or pb goes to
        // AppUtils.uninitialized.
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                PendingAction task = this.fragment.task;
                if (task != null) {
                    task.start();
                } else {
                    AppUtils.uninitialized("task");
                    throw null;
                }
            } else {
                if (this.fragment.pb != null) {
                    return VoidResult.VALUE;
                }
                AppUtils.uninitialized("pb");
                throw null;
            }
        } else {
            PendingAction task = this.fragment.task;
            if (task != null) {
                task.start();
            } else {
                AppUtils.uninitialized("task");
                throw null;
            }
        }
        return VoidResult.VALUE;
    }

    public StoragePermissionAction(PermissionFragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
