/*
 * Shows a menu as a vertical list. getMenuView inflates an expanded list view once and backs it
 * with a menu adapter, a tap on a row performs that item's action on the menu, and a submenu with
 * visible items opens in an alert dialog run by a fresh nested presenter. The adapter takes the
 * menu when it is built, so initForMenu must set the menu before getMenuView first builds the
 * adapter. Later changes reach the list only through notifyDataSetChanged. The optional callback
 * hears when a menu closes and when a submenu opens.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.menu.ExpandedMenuView;
import androidx.appcompat.view.menu.MenuAdapter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.MenuView;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class ListMenuPresenter implements MenuPresenter, AdapterView.OnItemClickListener {
    /**
     * May stay null. Every use checks it first.
     */
    public MenuPresenter.Callback callback;
    public MenuAdapter adapter;
    public Context context;
    public LayoutInflater inflater;
    public MenuBuilder menu;
    public ExpandedMenuView menuView;

    public ListMenuPresenter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public final boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item) {
        return false;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menu, boolean z) {
        MenuPresenter.Callback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onCloseMenu(menu, z);
        }
    }

    @Override
    public final void initForMenu(Context context, MenuBuilder menu) {
        // The context is replaced only when one was already set, and an inflater is created only
        // when missing. A presenter built with a context keeps the inflater from that first
        // context.
        if (this.context != null) {
            this.context = context;
            if (this.inflater == null) {
                this.inflater = LayoutInflater.from(context);
            }
        }
        this.menu = menu;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenu) {
        // An empty or fully hidden submenu returns false and opens nothing.
        if (!subMenu.hasVisibleItems()) {
            return false;
        }
        MenuDialogHelper helper = new MenuDialogHelper();
        helper.menu = subMenu;
        Context context = subMenu.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The nested presenter uses the dialog builder's themed context. The helper becomes its
        // callback, so closing the submenu reaches the helper.
        ListMenuPresenter presenter = new ListMenuPresenter(builder.getContext());
        helper.presenter = presenter;
        presenter.callback = helper;
        // Adding the presenter to the submenu makes the menu call initForMenu on it, which sets
        // the presenter's menu before the adapter below is built from it.
        subMenu.addMenuPresenter(helper.presenter, context);
        ListMenuPresenter presenter2 = helper.presenter;
        if (presenter2.adapter == null) {
            presenter2.adapter = new MenuAdapter(presenter2.menu, presenter2.inflater, false, R.layout.abc_list_menu_item_layout);
        }
        MenuAdapter menuAdapter = presenter2.adapter;
        builder.setAdapter(menuAdapter, helper);
        View view = subMenu.getHeaderView();
        // A header view replaces both icon and title.
        if (view != null) {
            builder.setCustomTitle(view);
        } else {
            builder.setIcon(subMenu.getHeaderIcon());
            builder.setTitle(subMenu.getHeaderTitle());
        }
        builder.setOnKeyListener(helper);
        (helper.dialog = builder.create()).setOnDismissListener(helper);
        WindowManager.LayoutParams layoutParams = helper.dialog.getWindow().getAttributes();
        // attached-dialog window type, alt-focusable IME flag
        layoutParams.type = 1003;
        // These window settings change after create and before show, so they apply from the first
        // display.
        layoutParams.flags |= 131072;
        helper.dialog.show();
        // The outer callback is told only after the dialog is showing.
        MenuPresenter.Callback presenterCallback = this.callback;
        if (presenterCallback != null) {
            presenterCallback.onOpenSubMenu(subMenu);
        }
        return true;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int i, long id) {
        // Position i indexes the adapter's items. Flag 0 passes no extra action flags.
        this.menu.performItemAction(this.adapter.getItem(i), this, 0);
    }

    @Override
    public final void setCallback(MenuPresenter.Callback presenterCallback) {
        this.callback = presenterCallback;
    }

    @Override
    public final void updateMenuView(boolean cleared) {
        // The cleared flag is not read, so the list is refreshed either way.
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /** The list view is inflated once, on first request, and lists the menu through the adapter. */
    @Override
    public final MenuView getMenuView(ViewGroup root) {
        if (this.menuView == null) {
            this.menuView = (ExpandedMenuView) this.inflater.inflate(R.layout.abc_expanded_menu_layout, root, false);
            if (this.adapter == null) {
                this.adapter = new MenuAdapter(this.menu, this.inflater, false, R.layout.abc_list_menu_item_layout);
            }
            this.menuView.setAdapter(this.adapter);
            this.menuView.setOnItemClickListener(this);
        }
        return this.menuView;
    }

    /** No id: the presenter keeps no state for the menu to save or restore. */
    @Override
    public final int getId() {
        return 0;
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        return null;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
    }
}
