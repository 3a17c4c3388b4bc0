package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.fengshao.android.inbox.R;

/**
 * Dialog whose content, title, menu and key handling go through a DialogDelegateImpl that is
 * created on first use.
 */
public class ThemedDialog extends ComponentDialog implements DialogOwner {

    public DialogDelegateImpl delegate;
    public final WindowCallbackWrapper delegateCallback = new WindowCallbackWrapper(this);

    public ThemedDialog(Context context, int themeResId) {
        // A themeResId of 0 means "use the dialogTheme attribute of the context's theme". It is
        // resolved statically because it has to be known before the superclass constructor runs.
        super(context, themeResId == 0 ? resolveDialogTheme(context) : themeResId);

        DialogDelegate delegate = getDelegate();

        // The id is resolved again so the delegate stores the real resource id instead of 0.
        if (themeResId == 0) {
            // We need to get the dialogTheme from the current theme
            final TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
            themeResId = outValue.resourceId;
        }
        ((DialogDelegateImpl) delegate).themeResId = themeResId;
        delegate.onCreate();
    }

    private static int resolveDialogTheme(Context context) {
        final TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dialogTheme, outValue, true);
        return outValue.resourceId;
    }

    @Override
    public void setContentView(int layoutResID) {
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
        DialogDelegateImpl impl = (DialogDelegateImpl) getDelegate();
        // The sub-decor must exist before android.R.id.content can be looked up inside it.
        impl.ensureSubDecor();
        ((ViewGroup) impl.subDecor.findViewById(android.R.id.content))
                .addView(view, params);
        impl.windowCallback.bypassOnContentChanged(impl.window.getCallback());
    }

    @Override
    public final View findViewById(int id) {
        DialogDelegateImpl impl = (DialogDelegateImpl) getDelegate();
        impl.ensureSubDecor();
        return impl.window.findViewById(id);
    }

    @Override
    public final void invalidateOptionsMenu() {
        DialogDelegate delegate = getDelegate();
        DialogDelegateImpl delegateImpl = (DialogDelegateImpl) delegate;
        if (delegateImpl.actionBar != null) {
            delegateImpl.initActionBar();
            delegateImpl.invalidatePanelMenu(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view factory is installed before super.onCreate so that views inflated during
        // creation already go through the delegate.
        getDelegate().installViewFactory();
        super.onCreate(savedInstanceState);
        getDelegate().onCreate();
    }

    @Override
    public final void onStop() {
        super.onStop();
        DialogDelegateImpl impl = (DialogDelegateImpl) getDelegate();
        // Show/hide animation is turned off and any running show animation is cancelled, so
        // nothing keeps animating after the dialog stops.
        impl.initActionBar();
        if (impl.actionBar != null) {
            impl.actionBar.showHideAnimationEnabled = false;
            if (impl.actionBar.currentShowAnimation != null) {
                impl.actionBar.currentShowAnimation.cancel();
            }
        }
    }


    @Override
    public final void dismiss() {
        super.dismiss();
        // The delegate is torn down only after the dialog itself has been dismissed.
        getDelegate().onDestroy();
    }

    /**
     * Gives AppUtils a route back to the default Dialog key handling.
     */
    public final boolean superDispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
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
        getDelegate().setTitle(getContext().getString(titleId));
    }

    /**
     * Created on first call. Every other method reaches the delegate through here rather than
     * through the field.
     */
    public final DialogDelegate getDelegate() {
        if (delegate == null) {
            delegate = new DialogDelegateImpl(getContext(), getWindow(), this, this);
        }
        return delegate;
    }
}
