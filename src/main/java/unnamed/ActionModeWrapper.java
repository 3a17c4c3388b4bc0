/*
 * Adapts an appcompat ActionMode onto an ActionBarContextView. Title, subtitle, custom view and
 * title-optional calls go to that view. Menu clicks and lifecycle calls go to the
 * ActionMode.Callback, with this wrapper passed as the mode. There is no constructor, so context,
 * contextView, menu and callback must be assigned before any method runs.
 */
package unnamed;

import android.content.Context;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

public final class ActionModeWrapper extends ActionMode implements ActionModeCallback {
    public Context context;
    public ActionBarContextView contextView;
    public MenuBuilder menu;
    /**
     * Set by the first finish(), so later calls return at once and the callback's
     * onDestroyActionMode runs at most once per instance.
     */
    public boolean finished;
    public ActionMode.Callback callback;
    /**
     * A weak reference does not keep the custom view from being collected; it is null when no view
     * was set.
     */
    public WeakReference viewRef;

    @Override
    public final void setTitle(CharSequence charSequence) {
        contextView.setTitle(charSequence);
    }

    @Override
    public final void setTitle(int id) {
        // Resolves the string through the context field, then reuses the CharSequence overload so
        // the view is updated in one place.
        setTitle(context.getString(id));
    }

    @Override
    public final void setSubtitle(CharSequence pageTitle) {
        contextView.setSubtitle(pageTitle);
    }

    @Override
    public final void setSubtitle(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public final void setCustomView(View view) {
        contextView.setCustomView(view);
        viewRef = view != null ? new WeakReference(view) : null;
    }

    @Override
    public final void invalidate() {
        callback.onPrepareActionMode(this, menu);
    }

    @Override
    public final void finish() {
        if (finished) {
            return;
        }

        finished = true;
        callback.onDestroyActionMode(this);
    }

    @Override
    public final MenuBuilder getMenu() {
        return menu;
    }

    @Override
    public final CharSequence getTitle() {
        return contextView.getTitle();
    }

    @Override
    public final CharSequence getSubtitle() {
        return contextView.getSubtitle();
    }

    @Override
    public final View getCustomView() {
        // Returns null both when no view was set and when the weakly held view has already been
        // collected.
        return viewRef != null ? (View) viewRef.get() : null;
    }

    @Override
    public final MenuInflater getMenuInflater() {
        // Builds a new inflater on every call from the context view's context, not from the
        // context field.
        return new SupportMenuInflater(contextView.getContext());
    }

    @Override
    public final boolean onMenuItemClicked(MenuBuilder mode, MenuItem item) {
        return callback.onActionItemClicked(this, item);
    }

    @Override
    public final void onDestroyActionMode(MenuBuilder mode) {
        // Re-runs the callback's onPrepareActionMode on the menu before the context view shows its
        // overflow menu.
        invalidate();
        ActionBarContextView overflowMenu = contextView;
        if (overflowMenu != null) {
            overflowMenu.showOverflowMenu();
        }
    }

    @Override
    public final void setTitleOptionalHint(boolean titleOptional) {
        // The superclass keeps the hint and the view applies it; isTitleOptional reads the view,
        // not the superclass.
        super.setTitleOptionalHint(titleOptional);
        contextView.setTitleOptional(titleOptional);
    }

    @Override
    public final boolean isTitleOptional() {
        return contextView.isTitleOptional();
    }
}
