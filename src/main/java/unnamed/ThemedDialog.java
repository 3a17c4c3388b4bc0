/*
 * Routes a dialog's content, view lookup, titles, menu invalidation and lifecycle through a lazily
 * created AppCompatDelegate. A theme id of 0 is replaced by the context theme's dialogTheme, both
 * for the superclass and for the delegate. The order of calls matters. The view factory is
 * installed before super.onCreate. The delegate stops after super.onStop and is destroyed after
 * super.dismiss. Key events pass through AppUtils with a callback back into the plain dialog
 * dispatch.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentDialog;
import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.KeyEventDispatcher;

import com.fengshao.android.inbox.R;

/**
 * Dialog whose content, title, menu and key handling go through an AppCompatDelegate that is
 * created on first use.
 */
public class ThemedDialog extends ComponentDialog implements AppCompatCallback {

    public AppCompatDelegate delegate;
    /**
     * Method reference handed to AppUtils, so the default dialog key dispatch can be reached
     * without re-entering the dispatchKeyEvent override.
     */
    public final KeyEventDispatcher.Component delegateCallback = this::superDispatchKeyEvent;

    public ThemedDialog(Context context, int themeResId) {
        // The theme has to be chosen in the super call, so a 0 id is resolved here and again below
        // for the delegate.
        super(context, themeResId == 0 ? resolveDialogTheme(context) : themeResId);

        // Creates the delegate during construction, so every later getDelegate call returns this
        // same instance. The delegate's onCreate(null) runs only after its theme is set.
        AppCompatDelegate delegate = getDelegate();

        if (themeResId == 0) {
            // We need to get the dialogTheme from the current theme
            final TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            themeResId = outValue.resourceId;
        }
        delegate.setTheme(themeResId);
        delegate.onCreate(null);
    }

    private static int resolveDialogTheme(Context context) {
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each content setter calls initializeViewTreeOwners first, so views added through the
        // delegate can find the dialog's lifecycle and saved-state owners.
        initializeViewTreeOwners();
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        initializeViewTreeOwners();
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        initializeViewTreeOwners();
        getDelegate().setContentView(view, params);
    }

    @Override
    public final void addContentView(View view, ViewGroup.LayoutParams params) {
        initializeViewTreeOwners();
        getDelegate().addContentView(view, params);
    }

    @Override
    public final View findViewById(int id) {
        return getDelegate().findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory has to be in place before super.onCreate, so that inflated layouts get
        // AppCompat widgets.
        getDelegate().installViewFactory();
        super.onCreate(savedInstanceState);
        getDelegate().onCreate(savedInstanceState);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The delegate turns off the action bar's show/hide animation, so nothing keeps animating
        // after the dialog stops.
        getDelegate().onStop();
    }


    @Override
    public final void dismiss() {
        super.dismiss();
        // The delegate is destroyed after every dismiss, once the dialog window is gone.
        getDelegate().onDestroy();
    }

    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        // AppUtils.dispatchKeyEvent decides the result from the decor view, this dialog and the
        // event. delegateCallback lets it fall back to the plain dialog dispatch.
        return AppUtils.dispatchKeyEvent(delegateCallback, getWindow().getDecorView(),
                this, event);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        getDelegate().setTitle(title);
    }

    @Override
    public final void setTitle(int titleId) {
        super.setTitle(titleId);
        // The string is resolved here because the delegate's setTitle takes a CharSequence.
        getDelegate().setTitle(getContext().getString(titleId));
    }

    public final AppCompatDelegate getDelegate() {
        // Created once, on the first call, with this dialog as both the dialog and the
        // AppCompatCallback. Later calls return the same delegate.
        if (delegate == null) {
            delegate = AppCompatDelegate.create(this, this);
        }
        return delegate;
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public void onSupportActionModeFinished(ActionMode mode) {
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        // null lets the delegate start its own action mode.
        return null;
    }
}
