/*
 * A Kotlin Lambda bound to a permissionx ChainTask and PermissionBuilder, run with no arguments.
 * Each path reads its field first and raises Kotlin's uninitialized-property exception when the
 * field is null. Every path that returns gives Unit.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;

import com.permissionx.guolindev.request.ChainTask;
import com.permissionx.guolindev.request.PermissionBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Runs after the all-files-access screen returns: the permission task finishes when access was
 * granted (or below API 30).
 */
public final class StoragePermissionAction extends Lambda implements Function0 {
    public final ChainTask task;
    public final PermissionBuilder pb;

    @Override
    public Object invoke() {
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                ChainTask task = this.task;
                if (task != null) {
                    task.finish();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("task");
                    throw null;
                }
            } else {
                // On denial only the builder is null-checked, so the chain is left unfinished and
                // nothing further is requested here.
                if (this.pb != null) {
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("pb");
                throw null;
            }
        } else {
            ChainTask task = this.task;
            if (task != null) {
                task.finish();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("task");
                throw null;
            }
        }
        return Unit.INSTANCE;
    }

    public StoragePermissionAction(ChainTask task, PermissionBuilder pb) {
        // super(0) sets the lambda's arity to zero, matching Function0.
        super(0);
        this.task = task;
        this.pb = pb;
    }
}
