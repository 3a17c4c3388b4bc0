/*
 * Wraps a dialog's back handling in an OnBackInvokedCallback and registers it on a dispatcher held
 * as a plain Object. The adapter returned by registration is the object that unregisterBackCallback
 * must later receive to remove it.
 */
package unnamed;

import android.app.Activity;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Objects;
import androidx.activity.ComponentDialog;

/**
 * Helpers for {@code OnBackInvokedCallback} registration on API 33+.
 */
public abstract class BackCompat {

    public static OnBackInvokedDispatcher dispatcherOf(Activity activity) {
        return activity.getOnBackInvokedDispatcher();
    }

    public static OnBackInvokedCallback registerBackCallback(Object dispatcher, ComponentDialog callback) {
        // A null callback fails here, before anything is registered.
        Objects.requireNonNull(callback);
        OnBackInvokedCallback adapter = callback::onBackPressed;
        // 1000000 is the overlay priority
        ((OnBackInvokedDispatcher) dispatcher).registerOnBackInvokedCallback(1000000, adapter);
        return adapter;
    }

    public static void unregisterBackCallback(Object dispatcher, Object callback) {
        ((OnBackInvokedDispatcher) dispatcher).unregisterOnBackInvokedCallback((OnBackInvokedCallback) callback);
    }

}
